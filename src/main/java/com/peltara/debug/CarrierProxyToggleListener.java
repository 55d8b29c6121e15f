/*
 * Switches the carrier manager between a proxy endpoint and a mock endpoint, depending on the
 * toggle's new value.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.kddi.CarrierManager;

class CarrierProxyToggleListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    CarrierProxyToggleListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // The new value must be a Boolean: true selects the proxy and false selects the mock.
        // Returning true keeps the toggle's new state.
        boolean useProxy = (Boolean)obj;
        String url = useProxy ? "https://proxy.carrier.example/proxy_server/proxy/"
                              : "https://mock.example/carrier/header-enrichment";
        CarrierManager.getInstance().setProxyUrl(url);
        return true;
    }
}
