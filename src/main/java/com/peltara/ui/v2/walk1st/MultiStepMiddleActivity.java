package com.peltara.ui.v2.walk1st;

import com.peltara.gadgetguardian.R;

/**
 * Second of the three walkthrough screens.
 */
public class MultiStepMiddleActivity extends WalkthroughStepActivity {

    @Override
    protected int getTextId() {
        return R.string.multi_step_middle_text;
    }
}
