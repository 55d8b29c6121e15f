package com.peltara.billing.android;

import android.content.Context;

import com.android.vending.billing.MarketBillingService;
import com.peltara.LookoutApplication;

/**
 * The app's line to the app store's billing service. Each request's answers go to the given
 * receiver.
 */
public class BillingService {

    private static BillingService instance;

    protected final Context context;

    public BillingService(Context context) {
        this.context = context;
    }

    public static synchronized BillingService getInstance() {
        if (instance == null) {
            instance = new BillingService(LookoutApplication.getContext());
        }
        return instance;
    }

    public static synchronized void setInstance(BillingService service) {
        instance = service;
    }

    /**
     * Lets this service go once no purchase needs it; the next getInstance makes a new one.
     */
    public void stop() {
        synchronized (BillingService.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void checkBillingSupported(BillingReceiver receiver) {
        receiver.onBillingSupported(MarketBillingService.checkBillingSupported(context.getPackageName()));
    }

    public void requestPurchase(String itemId, long nonce, BillingReceiver receiver) {
        MarketBillingService.Order order = MarketBillingService.requestPurchase(context.getPackageName(), itemId, nonce);
        receiver.onPurchaseResponse(ResponseCode.OK);
        receiver.onPurchaseStateChanged(order.nonce, order.orderId, order.itemId,
                order.purchaseState == MarketBillingService.PURCHASED);
    }

    /**
     * Asks for the purchases already paid; each is told to the receiver.
     */
    public void getPurchaseInformation(long nonce, BillingReceiver receiver) {
        for (MarketBillingService.Order order : MarketBillingService.restoreTransactions(context.getPackageName(), nonce)) {
            receiver.onPurchaseStateChanged(order.nonce, order.orderId, order.itemId, true);
        }
    }

    public void confirmNotification(String orderId, String itemId, BillingReceiver receiver) {
        receiver.onConfirmation(orderId, itemId,
                MarketBillingService.confirmNotification(context.getPackageName(), orderId));
    }
}
