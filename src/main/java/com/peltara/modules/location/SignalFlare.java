package com.peltara.modules.location;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.handlers.BatteryListener;
import com.peltara.handlers.BatteryMonitor;

/**
 * The signal flare: when the battery runs low, sends the device's location once, if the user
 * turned it on. It can go again after the battery has recovered.
 */
public class SignalFlare implements BatteryListener {
    private boolean sent;

    @Override
    public synchronized void onBatteryEvent(Context context) {
        // The cached state is "battery below 25 %".
        if (!BatteryMonitor.getInstance().isCachedCharging()) {
            sent = false;
        } else if (!sent && isEnabled()) {
            sent = true;
            new LocationInitiator().startInitiator(LocationInitiatorDetails.getLastKnownDetails());
        }
    }

    private static boolean isEnabled() {
        try {
            return AppServices.getInstance().getSignalFlareSettings().isSignalFlareEnabled();
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't read the signal flare setting", e);
            return false;
        }
    }
}
