/*
 * Clears the carrier manager's cache on every change to this preference.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.kddi.CarrierManager;

class CarrierCacheClearListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    CarrierCacheClearListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        CarrierManager.getInstance().clearCache();
        // Returning false rejects the change, so the preference value is not stored and the
        // control keeps its previous state.
        return false;
    }
}
