package com.peltara.ui.v2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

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
        setContentView(R.layout.premium_offer);
        ((TextView) findViewById(R.id.offer_text)).setText(R.string.trial_offer_text);
        Button join = (Button) findViewById(R.id.offer_primary);
        join.setText(R.string.trial_join);
        join.setOnClickListener(new TrialJoinListener(this));
        Button skip = (Button) findViewById(R.id.offer_secondary);
        skip.setText(R.string.trial_skip);
        skip.setOnClickListener(new TrialSkipListener(this));
    }
}
