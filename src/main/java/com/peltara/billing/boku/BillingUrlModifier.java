package com.peltara.billing.boku;

import android.net.Uri;

import com.peltara.utils.InternalWebViewLauncher;

/**
 * Offers carrier billing on the upgrade pages. All instances are equal, so a list holds it once.
 */
public class BillingUrlModifier implements InternalWebViewLauncher.UrlModifier {

    @Override
    public String modify(String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("billing", "boku").build().toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BillingUrlModifier;
    }

    @Override
    public int hashCode() {
        return BillingUrlModifier.class.hashCode();
    }
}
