package com.peltara.ui.v2.payment;

import android.os.Bundle;
import android.view.View;

import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.PremiumOfferLayout;

/**
 * The upgrade screen for languages the full sell pages don't cover.
 */
public class SimplePremiumUpgradeActivity extends UpgradeActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumOfferLayout.show(this, R.string.premium_upgrade_text, R.string.premium_upgrade, this,
                R.string.premium_not_now, new FinishClickListener(this));
    }

    @Override
    public void onClick(View v) {
        upgrade();
    }
}
