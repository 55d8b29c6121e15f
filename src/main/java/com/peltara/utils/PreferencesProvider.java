package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Allows getting an instance of Preferences for setting values to the preferences for the default
 * file
 *
 */
public class PreferencesProvider {


    /**
     * Gets a SharedPerference instance for the application using its Context
     * @param context - the application context
     * @return the SharedPreferences for the Applications configured preferences
     *
     */
    public SharedPreferences getDefaultPreferences(Context context) {
        // Returns the app's default preferences file, not a named one, whatever Context subclass
        // is passed.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


}
