package com.peltara;

/**
 * The missing-device settings the core service keeps: whether the server offers signal flare and
 * whether the user turned it on.
 */
public class MissingDeviceSettings {

    final boolean signalFlareFeatureEnabled;
    final boolean signalFlareEnabled;

    public MissingDeviceSettings(boolean signalFlareFeatureEnabled, boolean signalFlareEnabled) {
        this.signalFlareFeatureEnabled = signalFlareFeatureEnabled;
        this.signalFlareEnabled = signalFlareEnabled;
    }

    /**
     * Whether the stored settings offer signal flare; false when they can't be read.
     */
    public static boolean isSignalFlareFeatureEnabled() {
        try {
            return AppServices.getCoreService().getMissingDeviceSettings().signalFlareFeatureEnabled;
        } catch (ConfigException e) {
            return false;
        }
    }

    public boolean isSignalFlareEnabled() {
        return signalFlareEnabled;
    }
}
