package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.Settings;

/**
 * The product walkthrough's screen about missing-device protection, which the user turns on or
 * off here.
 */
public class ProductWalkthroughLocateActivity extends WalkthroughStepActivity {

    CheckBox locateCheckBox;

    @Override
    protected int getTextId() {
        return R.string.product_walkthrough_locate_text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.walkthrough_check_step;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locateCheckBox = (CheckBox) findViewById(R.id.walkthrough_check);
        locateCheckBox.setChecked(Settings.isMissingDeviceEnabled(this));
        findViewById(R.id.walkthrough_next).setOnClickListener(new LocateSettingsClickListener(this, this));
    }
}
