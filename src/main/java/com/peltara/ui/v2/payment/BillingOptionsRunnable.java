/*
 * Each time it is run, asks the billing options activity to carry out its pending action.
 */
package com.peltara.ui.v2.payment;

class BillingOptionsRunnable implements Runnable {

    final BillingOptionsActivity activity;

    BillingOptionsRunnable(BillingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runPendingAction();
    }
}
