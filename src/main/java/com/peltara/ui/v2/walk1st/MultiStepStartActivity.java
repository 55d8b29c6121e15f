package com.peltara.ui.v2.walk1st;

import com.peltara.gadgetguardian.R;

/**
 * First of the three walkthrough screens.
 */
public class MultiStepStartActivity extends WalkthroughStepActivity {

    @Override
    protected int getTextId() {
        return R.string.multi_step_start_text;
    }
}
