// Stands in for the app store's in-app billing service, which belongs to the store app and is not
// part of the project. It answers as the store does for a user who does not pay: billing is
// supported and a purchase request is taken, but the purchase ends unpaid (cancelled). Only a
// test's own call to setPaid makes the purchases that follow end paid.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MarketBillingService {

    public static final int PURCHASED = 0;
    public static final int CANCELED = 1;

    private static boolean paid;
    private static final Map<String, Order> orders = new LinkedHashMap<String, Order>();

    /** For tests only: whether the purchases that follow end paid. */
    public static synchronized void setPaid(boolean paid) {
        MarketBillingService.paid = paid;
        if (!paid) {
            orders.clear();
        }
    }

    public static boolean checkBillingSupported(String packageName) {
        return true;
    }

    /** The order the purchase made, carrying the nonce it was asked with. */
    public static synchronized Order requestPurchase(String packageName, String itemId, long nonce) {
        Order order = new Order(UUID.randomUUID().toString(), itemId, nonce, paid ? PURCHASED : CANCELED);
        orders.put(order.orderId, order);
        return order;
    }

    /** True for an order the store knows. */
    public static synchronized boolean confirmNotification(String packageName, String orderId) {
        return orders.containsKey(orderId);
    }

    /** The paid orders, each carrying the given nonce. */
    public static synchronized List<Order> restoreTransactions(String packageName, long nonce) {
        List<Order> restored = new ArrayList<Order>();
        for (Order order : orders.values()) {
            if (order.purchaseState == PURCHASED) {
                restored.add(new Order(order.orderId, order.itemId, nonce, PURCHASED));
            }
        }
        return restored;
    }

    public static final class Order {
        public final String orderId;
        public final String itemId;
        public final long nonce;
        public final int purchaseState;

        Order(String orderId, String itemId, long nonce, int purchaseState) {
            this.orderId = orderId;
            this.itemId = itemId;
            this.nonce = nonce;
            this.purchaseState = purchaseState;
        }
    }
}
