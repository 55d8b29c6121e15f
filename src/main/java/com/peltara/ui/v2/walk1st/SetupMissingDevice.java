package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.Settings;

/**
 * Setup screen where the user turns missing-device protection on or off.
 */
public class SetupMissingDevice extends WalkthroughStepActivity {

    CheckBox missingDeviceCheckBox;

    @Override
    protected int getTextId() {
        return R.string.setup_missing_device_text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.walkthrough_check_step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        missingDeviceCheckBox = (CheckBox) findViewById(R.id.walkthrough_check);
        missingDeviceCheckBox.setChecked(Settings.isMissingDeviceEnabled(this));
        findViewById(R.id.walkthrough_next).setOnClickListener(new MissingDeviceClickListener(this));
    }
}
