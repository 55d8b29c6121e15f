package com.peltara.ui.trials;

import android.app.Activity;
import android.os.Bundle;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.PremiumOfferLayout;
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
        PremiumOfferLayout.show(this, R.string.invited_to_premium_text, R.string.premium_upgrade, new UpgradeClickListener(this),
                R.string.invited_to_premium_continue, new ContinueClickListener(this));
    }

    /**
     * The invitation is not shown again.
     */
    void handleContinue() {
        PremiumPrefs.getInstance().setInvitedToTrialShown();
    }
}
