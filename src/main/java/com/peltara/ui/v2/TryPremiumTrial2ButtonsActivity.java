package com.peltara.ui.v2;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.PremiumOfferLayout;

/**
 * Offers the premium trial: join it or go on without it.
 */
public class TryPremiumTrial2ButtonsActivity extends Activity {

    public static final String EXTRA_TRIAL_SOURCE = "trial_source";

    String trialSource;
    boolean choiceMade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trialSource = getIntent().getStringExtra(EXTRA_TRIAL_SOURCE);
        PremiumOfferLayout.show(this, R.string.trial_offer_text, R.string.trial_join, new TrialJoinListener(this),
                R.string.trial_skip, new TrialSkipListener(this));
    }
}
