package com.peltara.ui.v2.walk1st;

import com.peltara.gadgetguardian.R;

/**
 * Last of the three walkthrough screens.
 */
public class MultiStepEndActivity extends WalkthroughStepActivity {

    @Override
    protected int getTextId() {
        return R.string.multi_step_end_text;
    }
}
