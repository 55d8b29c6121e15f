/*
 * Once the external control device connects, forces its setting 4097 to 1. Before writing, it
 * saves a differing prior value under "savedKddiGpsSetting" in the GpsSettingsManager's
 * preferences.
 */
package com.peltara.modules.location;

import android.os.RemoteException;

import com.device.extcontrol.ExtControlDevice;
import com.peltara.utils.ExtControlCallback;

class KddiGpsEnabler implements ExtControlCallback {
    final GpsSettingsManager controller;

    KddiGpsEnabler(GpsSettingsManager controller) {
        this.controller = controller;
    }

    @Override
    public void onConnected(ExtControlDevice device) throws RemoteException {
        int setting = device.getSetting(4097);
        if (setting != 1) {
            controller.preferences.edit()
                .putInt("savedKddiGpsSetting", setting)
                .commit();
            device.setSetting(4097, 1);
            // Reading the setting back confirms the write; a failure is only logged and is not
            // retried.
            setting = device.getSetting(4097);
            if (setting != 1) {
                GpsSettingsManager.logger.logError("Failed to enable GPS through KDDI RLL service.");
            }
        }
    }
}
