package com.peltara.ui.trials;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.utils.TrialManager;

/**
 * Tells the user a premium trial is waiting: take it, or go on with the default (no trial).
 */
public class TryPremiumTrialAlertActivity extends Activity implements View.OnClickListener {

    boolean exitRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_offer);
        ((TextView) findViewById(R.id.offer_text)).setText(R.string.trial_offer_text);
        Button join = (Button) findViewById(R.id.offer_primary);
        join.setText(R.string.trial_join);
        join.setOnClickListener(this);
        Button skip = (Button) findViewById(R.id.offer_secondary);
        skip.setText(R.string.trial_skip);
        skip.setOnClickListener(this);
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
