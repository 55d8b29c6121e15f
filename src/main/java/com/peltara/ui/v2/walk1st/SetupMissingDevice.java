package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.Settings;

/**
 * Setup screen where the user turns missing-device protection on or off.
 */
public class SetupMissingDevice extends WalkthroughCheckStepActivity {

    CheckBox missingDeviceCheckBox;

    @Override
    protected int getTextId() {
        return R.string.setup_missing_device_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        missingDeviceCheckBox = setUpCheck(Settings.isMissingDeviceEnabled(this), new MissingDeviceClickListener(this));
    }
}
