/*
 * On every change to this preference, resets the carrier manager and then initializes it again
 * with the application context, in that order.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.LookoutApplication;
import com.peltara.kddi.CarrierManager;

class CarrierResetListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    CarrierResetListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        CarrierManager.getInstance().reset();
        CarrierManager.getInstance().init(LookoutApplication.getContext());
        // Returning false leaves the stored preference value unchanged.
        return false;
    }
}
