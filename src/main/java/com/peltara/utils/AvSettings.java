package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.AVSettingsCore;
import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;

/**
 * The anti-virus settings, as the core service keeps them.
 */
public class AvSettings {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AvSettings.class);

    private static final AvSettings instance = new AvSettings();

    public static AvSettings getInstance() {
        return instance;
    }

    /**
     * Whether installed apps are reported to the app-metadata service; false when the settings
     * can't be read.
     */
    public boolean isMetadataSyncEnabled() {
        try {
            return AppServices.getInstance().getAvSettings().isMTNEnabled();
        } catch (ConfigException e) {
            LOG.warn("Anti-virus settings unavailable");
            return false;
        }
    }

    /**
     * Whether the device is activated with the service.
     */
    public boolean isActivated() {
        return AppServices.getInstance().getActivationStatus().isActivated();
    }

    /**
     * Whether the anti-virus protection is on; it is until the user turns it off. Kept in the
     * "antivirus" preferences.
     */
    public boolean isEnabled() {
        return prefs().getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("enabled", enabled).commit();
    }

    private static SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
    }

    /**
     * Turns the reporting of installed apps to the app-metadata service on or off.
     */
    public void setMtnEnabled(boolean enabled) {
        try {
            AppServices.getCoreService().applyAvSettings(new AVSettingsCore(enabled));
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't save the anti-virus settings", e);
        }
    }
}
