package com.peltara.feature;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.CoreService;
import com.peltara.MissingDeviceSettings;

/**
 * Keeps the server's decision on signal flare in the core service's missing-device settings.
 */
final class SignalFlareFlag extends ServerFlag {
    SignalFlareFlag(String name, String remoteKey) {
        super(name, remoteKey);
    }

    @Override
    public void applyFeature() {
        super.applyFeature();
        try {
            CoreService core = AppServices.getCoreService();
            boolean enabled = core.getMissingDeviceSettings().isSignalFlareEnabled();
            core.applyMissingDeviceSettings(new MissingDeviceSettings(belongs(), enabled));
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't store the signal flare feature", e);
        }
    }
}
