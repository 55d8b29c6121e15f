package com.peltara.settings.preload;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.registration.RegistrationClientFactory;
import com.peltara.registration.RegistrationException;

/**
 * Activates a device the app came preloaded on once an update from the store has replaced the
 * preloaded version: the device gets a stub account (as the preload's stub registration gives
 * it) and is activated. Runs off the main thread.
 */
public class PreloadActivator {

    public static void activate(Context context, String deviceId) {
        if (AppServices.getInstance().getActivationStatus().isActivated()) {
            return;
        }
        try {
            RegistrationClientFactory.getInstance().register();
            AppServices.getCoreService().setActive(true);
            AppLogger.logInfo("Activated preloaded device " + deviceId);
        } catch (RegistrationException e) {
            AppLogger.logError("Couldn't register preloaded device " + deviceId, e);
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't activate preloaded device " + deviceId, e);
        }
    }
}
