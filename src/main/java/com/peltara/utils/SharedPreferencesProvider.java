package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Encapsulates the details of how to obtain the shared preferences object
 * so we can mock it out for unit testing
 */
public class SharedPreferencesProvider {

    /**
     * Each call asks PreferenceManager again; this class holds no reference to the returned
     * preferences.
     */
    public SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
