package com.peltara.billing.android;

import com.peltara.AppLogger;
import com.peltara.preload.PlanType;
import com.peltara.preload.PremiumSubscription;
import com.peltara.preload.SubscriptionInfo;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles the store's answers. A purchase counts only when the store reports it paid, under a
 * nonce this app sent, and confirms it; the plan then becomes premium until the period bought
 * ends.
 */
public class BillingReceiver {

    final ServiceStopTask stopTask;
    final BillingNotifier notifier;

    private final Set<Long> nonces = new HashSet<Long>();
    private volatile boolean supported;

    public BillingReceiver(ServiceStopTask stopTask, BillingNotifier notifier) {
        this.stopTask = stopTask;
        this.notifier = notifier;
    }

    boolean isSupported() {
        return supported;
    }

    synchronized void expectNonce(long nonce) {
        nonces.add(nonce);
    }

    void onBillingSupported(boolean supported) {
        this.supported = supported;
    }

    /**
     * OK means the store took the request; its outcome follows as a purchase state.
     */
    void onPurchaseResponse(ResponseCode code) {
        if (code == ResponseCode.USER_CANCELED) {
            end();
            notifier.notifyCancelled();
        } else if (code != ResponseCode.OK) {
            end();
            notifier.notifyFailure();
        }
    }

    void onPurchaseStateChanged(long nonce, String orderId, String itemId, boolean paid) {
        boolean known;
        synchronized (this) {
            known = nonces.contains(nonce);
        }
        if (!known) {
            AppLogger.logError("Purchase state with an unknown nonce");
            end();
            notifier.notifyFailure();
        } else if (!paid) {
            AppLogger.logInfo("Purchase not paid: " + itemId);
            end();
            notifier.notifyFailure();
        } else {
            BillingService.getInstance().confirmNotification(orderId, itemId, this);
        }
    }

    void onConfirmation(String orderId, String itemId, boolean confirmed) {
        end();
        if (confirmed) {
            Calendar expiry = Calendar.getInstance();
            expiry.add(itemId.endsWith("yearly") ? Calendar.YEAR : Calendar.MONTH, 1);
            PremiumSubscription.getInstance().update(
                    new SubscriptionInfo(PlanType.PRO, PlanType.PRO.getLabel(), expiry, "verified", orderId, false), false);
            notifier.notifySuccess();
        } else {
            notifier.notifyFailure();
        }
    }

    private void end() {
        stopTask.run();
    }
}
