/*
 * Once the external control device connects, puts its setting 4097 back to the value given at
 * construction. It writes only when the current value differs, and logs an error if a read after
 * the attempt still shows another value.
 */
package com.peltara.modules.location;

import android.os.RemoteException;

import com.device.extcontrol.ExtControlDevice;
import com.peltara.utils.ExtControlCallback;

class KddiGpsRestorer implements ExtControlCallback {
    final GpsSettingsManager controller;
    final int savedSetting;

    KddiGpsRestorer(GpsSettingsManager controller, int savedSetting) {
        this.controller = controller;
        this.savedSetting = savedSetting;
    }

    @Override
    public void onConnected(ExtControlDevice device) throws RemoteException {
        if (device.getSetting(4097) != savedSetting) {
            device.setSetting(4097, savedSetting);
        }
        if (device.getSetting(4097) != savedSetting) {
            GpsSettingsManager.logger.logError("Failed to restore GPS to: " + savedSetting
                    + ",through KDDI RLL service.");
        }
    }
}
