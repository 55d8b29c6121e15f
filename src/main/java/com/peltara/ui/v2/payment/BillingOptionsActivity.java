package com.peltara.ui.v2.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltara.billing.android.BillingClient;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.components.PremiumOfferLayout;
import com.peltara.ui.v2.payment.confirmation.BillingConfirmationActivity;

/**
 * Offers the premium plans sold through the app store and buys the one picked.
 */
public class BillingOptionsActivity extends Activity implements View.OnClickListener {

    private String pendingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PremiumOfferLayout.show(this, R.string.billing_options_text, R.string.billing_option_yearly, this,
                R.string.billing_option_monthly, this);
    }

    /**
     * The purchase starts once the click has been handled.
     */
    @Override
    public void onClick(View v) {
        pendingItem = v.getId() == R.id.offer_primary ? BillingClient.ITEM_YEARLY : BillingClient.ITEM_MONTHLY;
        v.post(new BillingOptionsRunnable(this));
    }

    void runPendingAction() {
        String item = pendingItem;
        pendingItem = null;
        if (item != null) {
            ((TextView) findViewById(R.id.offer_status)).setText(null);
            BillingClient.getInstance().purchase(item, new BillingOptionsListener(this));
        }
    }

    void handlePurchaseSuccess() {
        startActivity(new Intent(this, BillingConfirmationActivity.class));
        finish();
    }

    void handlePurchaseFailure() {
        ((TextView) findViewById(R.id.offer_status)).setText(R.string.billing_purchase_failed);
    }
}
