/*
 * Flips the stub account flag in PremiumPrefs on every change, reading the currently stored flag
 * rather than the preference's new value.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.preload.PremiumPrefs;

class NotificationToggleListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    NotificationToggleListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        PremiumPrefs.getInstance().setStubAccount(!PremiumPrefs.getInstance().isStubAccount());
        // Returning false keeps the preference's own value unchanged.
        return false;
    }
}
