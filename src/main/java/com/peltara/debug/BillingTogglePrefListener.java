/*
 * Preference change listener that refreshes purchases through the billing client when the new
 * value is Boolean.TRUE.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.billing.android.BillingClient;

class BillingTogglePrefListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    BillingTogglePrefListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Any other value skips the refresh, and returning true lets the new value be stored in
        // either case.
        if (o.equals(Boolean.TRUE)) {
            BillingClient.getInstance().refreshPurchases();
        }
        return true;
    }
}
