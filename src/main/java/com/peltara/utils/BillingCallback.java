/*
 * Passes purchase-flow outcomes to the InternalWebViewLauncher singleton and gives the billing
 * flow the activity of the web view fragment.
 */
package com.peltara.utils;

import android.app.Activity;

import com.peltara.billing.android.PurchaseFlowCallbacks;

class BillingCallback implements PurchaseFlowCallbacks
{
    final PurchaseDialog dialog;
    final WebViewFragment webFragment;

    BillingCallback(PurchaseDialog dialog, WebViewFragment webFragment)
    {
        this.dialog = dialog;
        this.webFragment = webFragment;
    }

    @Override
    public void onPurchaseSuccess()
    {
        InternalWebViewLauncher.getInstance().setPurchaseSucceeded(true);
    }

    @Override
    public void onPurchaseFailed()
    {
        // The failed flag is set before the web view is reopened in the fragment's activity with
        // an empty string.
        InternalWebViewLauncher.getInstance().setPurchaseFailed(true);
        InternalWebViewLauncher.getInstance().openWebView(webFragment.getActivity(), "");
    }

    @Override
    public Activity getActivity()
    {
        return this.webFragment.getActivity();
    }

    @Override
    public void onPurchaseCancelled()
    {
    }
}
