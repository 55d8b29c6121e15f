package com.peltara.ui.v2.walk1st;

import android.os.Bundle;
import android.widget.CheckBox;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.Settings;

/**
 * The product walkthrough's screen about missing-device protection, which the user turns on or
 * off here.
 */
public class ProductWalkthroughLocateActivity extends WalkthroughCheckStepActivity {

    CheckBox locateCheckBox;

    @Override
    protected int getTextId() {
        return R.string.product_walkthrough_locate_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locateCheckBox = setUpCheck(Settings.isMissingDeviceEnabled(this), new LocateSettingsClickListener(this, this));
    }
}
