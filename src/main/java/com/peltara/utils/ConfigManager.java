package com.peltara.utils;

import android.content.Context;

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

    /**
     * Makes the signal flare go at the next battery change, whatever the battery level: it sends
     * the last known location once. Returns whether it was set.
     */
    public boolean scheduleSignalFlare(Context context) {
        try {
            com.peltara.handlers.BatteryMonitor.getInstance().addListener(new com.peltara.handlers.BatteryListener() {
                private boolean sent;

                public synchronized void onBatteryEvent(Context context) {
                    if (!sent) {
                        sent = true;
                        new com.peltara.modules.location.LocationInitiator().startInitiator(
                                com.peltara.modules.location.LocationInitiatorDetails.getLastKnownDetails());
                    }
                }
            });
            return true;
        } catch (RuntimeException e) {
            AppLogger.logError("Couldn't schedule the signal flare", e);
            return false;
        }
    }

    public synchronized boolean isSignalFlareDisabled() {
        if (!loaded) {
            load();
        }
        return signalFlareDisabled;
    }
}
