package com.peltara.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.peltara.LookoutApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device and carrier checks. A device belongs to a carrier when its SIM's operator code (MCC and
 * MNC) is one of the carrier's.
 */
public class DeviceUtils {

    private static final Map<String, List<String>> CARRIER_OPERATORS = new HashMap<String, List<String>>();

    static {
        CARRIER_OPERATORS.put("SPRINT", Arrays.asList("310120", "311490", "311870", "312530"));
        CARRIER_OPERATORS.put("KDDI", Arrays.asList("44050", "44051", "44052", "44053", "44054", "44070",
                "44071", "44072", "44073", "44074", "44075", "44076", "44077", "44078", "44079"));
        CARRIER_OPERATORS.put("EE", Arrays.asList("23430", "23433"));
        CARRIER_OPERATORS.put("DT", Arrays.asList("26201", "26206"));
        CARRIER_OPERATORS.put("TMO", Arrays.asList("310160", "310200", "310210", "310220", "310230", "310240",
                "310250", "310260", "310270", "310310", "310490", "310660", "310800"));
    }

    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }
        return instance;
    }

    /**
     * The main operator code of the carrier, or null for an unknown carrier.
     */
    public static String getUidForCarrier(String carrier) {
        List<String> operators = CARRIER_OPERATORS.get(carrier);
        return operators != null ? operators.get(0) : null;
    }

    private boolean isCarrierDevice(Context context, String carrier) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && CARRIER_OPERATORS.get(carrier).contains(tm.getSimOperator());
    }

    public boolean isSprintDevice(Context context) {
        return isCarrierDevice(context, "SPRINT");
    }

    public boolean isKddiDevice() {
        return isCarrierDevice(LookoutApplication.getContext(), "KDDI");
    }

    public boolean isEeDevice() {
        return isCarrierDevice(LookoutApplication.getContext(), "EE");
    }

    public boolean isDtDevice() {
        return isCarrierDevice(LookoutApplication.getContext(), "DT");
    }

    /**
     * Whether a preload build asked for the three-screen walkthrough ("multiStepWalkthrough"
     * preload flag, kept like "bbss").
     */
    public boolean isMultiStepWalkthroughEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext())
                .getBoolean("multiStepWalkthrough", false);
    }

    /**
     * Whether a preload build asked for the product walkthrough ("productWalkthrough" preload
     * flag, kept like "bbss").
     */
    public boolean isProductWalkthroughEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("productWalkthrough", false);
    }

    /**
     * Whether the device is on the carrier whose billing activation the app supports.
     */
    public boolean isSupportedDevice(Context context) {
        return isCarrierDevice(context, "TMO");
    }

    /**
     * Whether the retail partner preloaded the app on this device; its preload build sets the
     * "bbss" preload flag (kept with the other preload flags in the default preferences).
     */
    public boolean isBbssDevice(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("bbss", false);
    }

    public boolean isTablet() {
        Configuration config = LookoutApplication.getContext().getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean hasWifiOnly(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /**
     * In-app billing needs the app store on the device.
     */
    public boolean isBillingSupported() {
        try {
            LookoutApplication.getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reading the browser's and the system's log lines needs the READ_LOGS permission.
     */
    public boolean isBrowserLoggingEnabled() {
        return canReadLogs();
    }

    public boolean isSystemLoggingEnabled() {
        return canReadLogs();
    }

    private boolean canReadLogs() {
        return LookoutApplication.getContext().checkCallingOrSelfPermission(Manifest.permission.READ_LOGS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the installed app is debuggable.
     */
    public boolean isDebugEnabled() {
        return (LookoutApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
