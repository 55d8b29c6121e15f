package com.peltara.billing.android;

import android.app.Activity;

/**
 * Tells the screen of the purchase under way how it ended, on that screen's thread. Each outcome
 * is told once.
 */
public class BillingNotifier {

    private PurchaseFlowCallbacks callbacks;

    synchronized void setCallbacks(PurchaseFlowCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    private synchronized PurchaseFlowCallbacks take() {
        PurchaseFlowCallbacks taken = callbacks;
        callbacks = null;
        return taken;
    }

    void notifySuccess() {
        final PurchaseFlowCallbacks taken = take();
        if (taken != null) {
            run(taken, new Runnable() {
                public void run() {
                    taken.onPurchaseSuccess();
                }
            });
        }
    }

    void notifyFailure() {
        final PurchaseFlowCallbacks taken = take();
        if (taken != null) {
            run(taken, new Runnable() {
                public void run() {
                    taken.onPurchaseFailed();
                }
            });
        }
    }

    void notifyCancelled() {
        final PurchaseFlowCallbacks taken = take();
        if (taken != null) {
            run(taken, new Runnable() {
                public void run() {
                    taken.onPurchaseCancelled();
                }
            });
        }
    }

    private static void run(PurchaseFlowCallbacks callbacks, Runnable outcome) {
        Activity activity = callbacks.getActivity();
        if (activity != null) {
            activity.runOnUiThread(outcome);
        } else {
            outcome.run();
        }
    }
}
