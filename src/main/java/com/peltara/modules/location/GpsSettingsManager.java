package com.peltara.modules.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;

/**
 * Turns GPS on for a location request and back off afterwards, when it was off before. Writing
 * the secure setting needs WRITE_SECURE_SETTINGS; without it GPS stays as the user left it.
 */
public class GpsSettingsManager {
    /** AppLogger's methods are static; the carrier GPS callbacks log through this name. */
    static AppLogger logger;

    private static GpsSettingsManager instance;

    final SharedPreferences preferences;
    private final SecureSettingsAccessor settings = new SecureSettingsAccessor();
    private boolean turnedOn;

    private GpsSettingsManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized GpsSettingsManager getInstance() {
        if (instance == null) {
            instance = new GpsSettingsManager(LookoutApplication.getContext());
        }
        return instance;
    }

    public boolean isProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.getProvider(provider) != null && manager.isProviderEnabled(provider);
    }

    public synchronized void enableGps(Context context) {
        if (!turnedOn && !isProviderEnabled(context, LocationManager.GPS_PROVIDER)) {
            turnedOn = setGps(context, "+");
        }
    }

    public synchronized void restoreGps(Context context) {
        if (turnedOn) {
            setGps(context, "-");
            turnedOn = false;
        }
    }

    private boolean setGps(Context context, String change) {
        try {
            return settings.putSecureString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED, change + LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            AppLogger.logWarn("Can't switch GPS", e);
            return false;
        }
    }
}
