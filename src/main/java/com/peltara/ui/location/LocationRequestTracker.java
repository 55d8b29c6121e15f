package com.peltara.ui.location;

import android.content.Context;
import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;

/**
 * Keeps the time of the last location request for the location screen.
 */
public class LocationRequestTracker {
    private static LocationRequestTracker instance;

    /**
     * Null before the application has a context.
     */
    public static synchronized LocationRequestTracker getInstance() {
        if (instance == null && LookoutApplication.getContext() != null) {
            instance = new LocationRequestTracker(LookoutApplication.getContext());
        }
        return instance;
    }

    private final Context context;

    private LocationRequestTracker(Context context) {
        this.context = context;
    }

    public void setLastRequestTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("lastLocationRequestTime", time).commit();
    }
}
