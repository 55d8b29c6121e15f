package com.peltara;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device, SIM and install facts sent at registration, read when the instance is made. Each
 * field that holds a value has its bit set in uiValidDataMask.
 */
public class PhoneInfo {

    private static final String PREFS = "phone_info";
    private static PhoneInfo instance;

    public int uiValidDataMask;
    public int uiNetworkType;
    public int numPaidApps;
    public int binaryVersion;
    public String deviceType;
    public String deviceManuf;
    public String osType;
    public String osVers;
    public String firmware;
    public String carrier;
    public String carrierNum;
    public String equipmentId;
    public String subscriberId;
    public String phoneNumber;
    public String country;
    public String pushToken;
    public String pushTokenType;
    public String channel;
    public String timeZone;
    public String locale;
    public boolean bDownloadedFromMarket;
    public boolean bPreloaded;

    private final SharedPreferences prefs;

    public static synchronized PhoneInfo getInstance() {
        if (instance == null) {
            instance = new PhoneInfo(LookoutApplication.getContext());
        }
        return instance;
    }

    PhoneInfo(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneNumber = getLine1Number(context);
        deviceType = Build.MODEL;
        deviceManuf = Build.MANUFACTURER;
        osVers = Build.VERSION.RELEASE;
        firmware = Build.DISPLAY;
        osType = "Android";
        uiValidDataMask = (TextUtils.isEmpty(phoneNumber) ? 0 : 0x1) | 0x2 | 0x4 | 0x8 | 0x10 | 0x1000;
        if (tm != null) {
            carrier = tm.getNetworkOperatorName();
            carrierNum = tm.getNetworkOperator();
            country = tm.getSimCountryIso();
            uiValidDataMask |= (TextUtils.isEmpty(carrier) ? 0 : 0x20) | (TextUtils.isEmpty(carrierNum) ? 0 : 0x800)
                    | (TextUtils.isEmpty(country) ? 0 : 0x40);
            try {
                uiNetworkType = tm.getNetworkType();
                uiValidDataMask |= 0x80;
                subscriberId = tm.getSubscriberId();
                uiValidDataMask |= TextUtils.isEmpty(subscriberId) ? 0 : 0x200;
            } catch (SecurityException e) {
                // Not readable without the phone state permission.
            }
        }
        pushToken = prefs.getString("push_token", null);
        pushTokenType = prefs.getString("push_token_type", null);
        uiValidDataMask |= (pushToken == null ? 0 : 0x2000) | (pushTokenType == null ? 0 : 0x400000);
        bDownloadedFromMarket = "com.android.vending".equals(
                context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        ApplicationInfo app = context.getApplicationInfo();
        bPreloaded = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        try {
            binaryVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            uiValidDataMask |= 0x800000;
        } catch (PackageManager.NameNotFoundException e) {
            // Left unset.
        }
        channel = AppServices.getInstance().getString("general/TargetMarketChannel");
        timeZone = TimeZone.getDefault().getID();
        locale = Locale.getDefault().toString();
        uiValidDataMask |= 0x4000 | 0x10000 | (channel == null ? 0 : 0x8000) | 0x80000 | 0x100000;
    }

    /**
     * The SIM's phone number, or null when it is unknown or can't be read.
     */
    public static String getLine1Number(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null ? tm.getLine1Number() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Whether the app came preinstalled and has since been updated from the app store.
     */
    public static boolean isUpdatedFromMarket(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    public synchronized void savePushTokenRegistrationIdConfiguration(String token) {
        prefs.edit().putString("push_token", token).commit();
        pushToken = token;
        uiValidDataMask |= 0x2000;
    }

    public synchronized void savePushTokenTypeConfiguration(String type) {
        prefs.edit().putString("push_token_type", type).commit();
        pushTokenType = type;
        uiValidDataMask |= 0x400000;
    }
}
