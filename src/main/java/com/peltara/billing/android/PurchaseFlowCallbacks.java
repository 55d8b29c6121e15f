package com.peltara.billing.android;

import android.app.Activity;

/**
 * The outcome of a purchase, told to the screen that started it.
 */
public interface PurchaseFlowCallbacks {

    Activity getActivity();

    void onPurchaseSuccess();

    void onPurchaseFailed();

    void onPurchaseCancelled();
}
