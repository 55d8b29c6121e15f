package com.peltara.ui.v2.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltara.gadgetguardian.R;

/**
 * The upgrade screen for languages the full sell pages don't cover.
 */
public class SimplePremiumUpgradeActivity extends UpgradeActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_offer);
        ((TextView) findViewById(R.id.offer_text)).setText(R.string.premium_upgrade_text);
        Button upgrade = (Button) findViewById(R.id.offer_primary);
        upgrade.setText(R.string.premium_upgrade);
        upgrade.setOnClickListener(this);
        Button notNow = (Button) findViewById(R.id.offer_secondary);
        notNow.setText(R.string.premium_not_now);
        notNow.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public void onClick(View v) {
        upgrade();
    }
}
