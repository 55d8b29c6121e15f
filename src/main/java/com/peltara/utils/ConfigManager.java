package com.peltara.utils;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.MissingDeviceSettings;

/**
 * The configuration read from the core service at start: the missing-device settings, and the
 * "md/signal_flare_disabled" switch by which the configuration turns signal flare off.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private MissingDeviceSettings missingDeviceSettings;
    private boolean signalFlareDisabled;
    private boolean loaded;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized void load() {
        loaded = true;
        signalFlareDisabled = Boolean.parseBoolean(AppServices.getInstance().getString("md/signal_flare_disabled"));
        try {
            missingDeviceSettings = AppServices.getCoreService().getMissingDeviceSettings();
        } catch (ConfigException e) {
            AppLogger.logError("Unable to load the missing device settings", e);
        }
    }

    /**
     * Whether the user turned signal flare on. Each getter loads the configuration first if it
     * was not yet.
     */
    public synchronized boolean isSignalFlareEnabled() {
        if (!loaded) {
            load();
        }
        return missingDeviceSettings != null && missingDeviceSettings.isSignalFlareEnabled();
    }

    public synchronized boolean isSignalFlareDisabled() {
        if (!loaded) {
            load();
        }
        return signalFlareDisabled;
    }
}
