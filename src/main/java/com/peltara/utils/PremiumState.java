package com.peltara.utils;

import android.os.IBinder;

import com.device.extcontrol.ExtControlDevice;
import com.peltara.preload.PremiumPrefs;

/**
 * Whether the user is premium, and the device services premium features reach.
 */
public class PremiumState {

    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(PremiumState.class);

    private static final PremiumState instance = new PremiumState();

    public static PremiumState getInstance() {
        return instance;
    }

    public boolean isPremium() {
        return PremiumPrefs.getInstance().isPremiumPlan();
    }

    /**
     * The device-control interface behind a bound service's binder.
     */
    ExtControlDevice toExtControlDevice(IBinder service) {
        return ExtControlDevice.Stub.asInterface(service);
    }
}
