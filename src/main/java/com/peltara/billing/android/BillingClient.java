package com.peltara.billing.android;

import android.content.Context;

import com.peltara.LookoutApplication;
import com.peltara.utils.DeviceUtils;

import java.security.SecureRandom;

/**
 * In-app purchases of premium through the app store.
 */
public class BillingClient {

    public static final String ITEM_MONTHLY = "premium_monthly";
    public static final String ITEM_YEARLY = "premium_yearly";

    private static BillingClient instance;

    final Context context;
    final BillingNotifier notifier;
    final BillingReceiver receiver;
    private final SecureRandom random = new SecureRandom();
    private volatile long nonce;

    public BillingClient(Context context, ServiceStopTask stopTask, BillingNotifier notifier) {
        this.context = context;
        this.notifier = notifier;
        this.receiver = new BillingReceiver(stopTask, notifier);
    }

    public static synchronized BillingClient getInstance() {
        if (instance == null) {
            instance = new BillingClient(LookoutApplication.getContext(), new ServiceStopTask(), new BillingNotifier());
        }
        return instance;
    }

    public static synchronized void setInstance(BillingClient client) {
        instance = client;
    }

    /**
     * Asks the store whether it bills for this app.
     */
    public void initialize() {
        BillingService.getInstance().checkBillingSupported(receiver);
    }

    /**
     * Whether the store bills through the DT carrier, which is so on DT's network.
     */
    public boolean isDtEnabled() {
        return DeviceUtils.getInstance().isDtDevice();
    }

    public boolean isSupported() {
        return receiver.isSupported();
    }

    /**
     * A fixed nonce for every request; 0 gives each request a random one.
     */
    public void setNonce(long nonce) {
        this.nonce = nonce;
    }

    private long nextNonce() {
        long next = nonce;
        while (next == 0) {
            next = random.nextLong();
        }
        receiver.expectNonce(next);
        return next;
    }

    /**
     * Buys the item; the outcome goes to the callbacks.
     */
    public void purchase(String itemId, PurchaseFlowCallbacks callbacks) {
        notifier.setCallbacks(callbacks);
        BillingService.getInstance().requestPurchase(itemId, nextNonce(), receiver);
    }

    /**
     * Asks the store for the purchases already paid, e.g. before the app was installed again.
     */
    public void refreshPurchases() {
        BillingService.getInstance().getPurchaseInformation(nextNonce(), receiver);
    }
}
