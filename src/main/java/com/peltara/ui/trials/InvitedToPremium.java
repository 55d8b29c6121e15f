package com.peltara.ui.trials;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;
import com.peltara.preload.PremiumPrefs;

/**
 * Tells the user they are invited to premium: upgrade on the web site, or continue.
 */
public class InvitedToPremium extends Activity {

    public static final String EXTRA_SOURCE = "source";

    String source;
    boolean exitRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        setContentView(R.layout.premium_offer);
        ((TextView) findViewById(R.id.offer_text)).setText(R.string.invited_to_premium_text);
        Button upgrade = (Button) findViewById(R.id.offer_primary);
        upgrade.setText(R.string.premium_upgrade);
        upgrade.setOnClickListener(new UpgradeClickListener(this));
        Button next = (Button) findViewById(R.id.offer_secondary);
        next.setText(R.string.invited_to_premium_continue);
        next.setOnClickListener(new ContinueClickListener(this));
    }

    /**
     * The invitation is not shown again.
     */
    void handleContinue() {
        PremiumPrefs.getInstance().setInvitedToTrialShown();
    }
}
