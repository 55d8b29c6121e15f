package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.content.Intent;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.registration.RegistrationResult;
import com.peltara.services.ComponentStarter;
import com.peltara.ui.LoadDispatchActivity;

/**
 * Ends the walkthrough once the device is registered: the device is activated, the startup tasks
 * that wait for that run, and the launcher opens again, now for an activated device.
 */
public class RegistrationHandler {

    private final Activity activity;

    public RegistrationHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null result means the device has no registration, so nothing changes.
     */
    public void handleRegistrationResult(RegistrationResult result) {
        if (result == null) {
            return;
        }
        try {
            AppServices.getCoreService().setActive(true);
        } catch (ConfigException e) {
            AppLogger.logError("Couldn't activate the device", e);
            return;
        }
        new ComponentStarter().start();
        activity.startActivity(new Intent(activity, LoadDispatchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
