/*
 * Routes purchase flow results back to the billing options activity. Success and failure go to its
 * handlers, while a cancelled purchase triggers nothing.
 */
package com.peltara.ui.v2.payment;

import android.app.Activity;

import com.peltara.billing.android.PurchaseFlowCallbacks;

class BillingOptionsListener implements PurchaseFlowCallbacks {

    final BillingOptionsActivity activity;

    BillingOptionsListener(BillingOptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Gives the purchase flow the activity it runs against.
     */
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onPurchaseSuccess() {
        activity.handlePurchaseSuccess();
    }
    
    @Override
    public void onPurchaseFailed() {
        activity.handlePurchaseFailure();
    }

    @Override
    public void onPurchaseCancelled() {
        // do nothing
    }
}
