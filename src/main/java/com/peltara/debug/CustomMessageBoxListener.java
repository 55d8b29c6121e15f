/*
 * On every change to this preference, builds a fixed custom message box with a title, body text
 * and a link, and passes it to the native display call.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.CustomMessageBox;
import com.peltara.FlexilisJni;

class CustomMessageBoxListener implements Preference.OnPreferenceChangeListener {
    final DebugSettingsActivity activity;

    CustomMessageBoxListener(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        FlexilisJni.FLX_AD_JNI_DisplayCustomMessageBox(new CustomMessageBox("title",
                "take me to google", "", "", "", "http://www.google.com", 0, "", 0, "", 0, "", 0, 2, 2));
        // Returning true lets the preference value be stored.
        return true;
    }
}
