package com.peltara.ui.v2.walk1st;

import com.peltara.gadgetguardian.R;

/**
 * First screen of the product walkthrough.
 */
public class ProductWalkthroughWelcomeActivity extends WalkthroughStepActivity {

    @Override
    protected int getTextId() {
        return R.string.product_walkthrough_welcome_text;
    }
}
