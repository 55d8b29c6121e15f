package com.peltara.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;

/**
 * Network and SMS checks.
 */
public class ConnectivityUtils {

    static final String SMS_SCAN_KEY = "av_sms_scan";

    /**
     * Whether the device has a connected network now.
     */
    public static boolean isNetworkAvailable() {
        return BackgroundWorker.getInstance().hasNetwork();
    }

    /**
     * Whether incoming text messages are scanned; they are until the user turns it off.
     */
    public static boolean isSmsScanningEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()).getBoolean(SMS_SCAN_KEY, true);
    }

    public static void setSmsScanningEnabled(boolean enabled, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SMS_SCAN_KEY, enabled).commit();
    }
}
