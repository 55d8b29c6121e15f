package com.peltara.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.peltara.billing.android.BillingClient;
import com.peltara.gadgetguardian.R;

/**
 * Asks whether to buy an item offered by a web page through the app store.
 */
class PurchaseDialog implements DialogInterface.OnClickListener {

    final WebViewFragment fragment;
    final String itemId;

    PurchaseDialog(WebViewFragment fragment, String itemId) {
        this.fragment = fragment;
        this.itemId = itemId;
    }

    void show() {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.webview_purchase_confirm)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, new NoOpClickListener(this))
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BillingClient.getInstance().purchase(itemId, new BillingCallback(this, fragment));
    }
}
