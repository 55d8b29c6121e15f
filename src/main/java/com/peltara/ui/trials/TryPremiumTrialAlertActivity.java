package com.peltara.ui.trials;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.PremiumOfferLayout;
import com.peltara.utils.TrialManager;

/**
 * Tells the user a premium trial is waiting: take it, or go on with the default (no trial).
 */
public class TryPremiumTrialAlertActivity extends Activity implements View.OnClickListener {

    boolean exitRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumOfferLayout.show(this, R.string.trial_offer_text, R.string.trial_join, this,
                R.string.trial_skip, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.offer_primary) {
            TrialManager.getInstance().checkPremiumState("Alert", this);
        } else {
            new DefaultTrialRunnable(this).run();
        }
    }
}
