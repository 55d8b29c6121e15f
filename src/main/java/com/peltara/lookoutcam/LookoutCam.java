package com.peltara.lookoutcam;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the lock cam may take photos; on unless turned off.
 */
public class LookoutCam {
    private static final String ACTIVE_KEY = "LockCamActive";

    public static void setActive(Context context, boolean active) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ACTIVE_KEY, active).commit();
        if (!active) {
            CameraCapture.getInstance().stopCapture();
        }
    }

    static boolean isActive(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ACTIVE_KEY, true);
    }
}
