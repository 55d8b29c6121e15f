package com.peltara.ui.v2;

import android.os.Bundle;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.v2.walk1st.WalkthroughStepActivity;

/**
 * The carrier's walkthrough screen, before its account creation.
 */
public class DTProductWalkthrough extends WalkthroughStepActivity {

    @Override
    protected int getTextId() {
        return R.string.dt_product_walkthrough_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.walkthrough_next).setOnClickListener(new DTWalkthroughClickListener(this));
    }
}
