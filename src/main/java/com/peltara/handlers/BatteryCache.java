package com.peltara.handlers;

import com.peltara.AppServices;
import com.peltara.ConfigException;

/**
 * Keeps BatteryMonitor's cached state (battery below 25 %) in the core service.
 */
public class BatteryCache {

    public void cacheChargingState(boolean lowBattery) throws ConfigException {
        AppServices.getCoreService().setFlag("battery/low", lowBattery);
    }
}
