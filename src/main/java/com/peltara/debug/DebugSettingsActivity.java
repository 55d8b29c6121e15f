package com.peltara.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;

import com.peltara.LookoutApplication;

/**
 * The developer settings of debug builds. Its test overrides are kept in the "debug" preferences.
 */
public class DebugSettingsActivity extends PreferenceActivity {

    static final String TEST_UID = "test_uid";
    static final String TEST_SECONDARY_UID = "test_secondary_uid";
    static final String COUNTRY_CODE = "country_code";
    static final String SECURE_TOKEN = "secure_token";
    static final String PRELOADED_OVERRIDE_ENABLED = "preloaded_override_enabled";
    static final String PRELOADED_OVERRIDE = "preloaded_override";

    /** The phone number sent in place of the device's, for header-enrichment tests. */
    public static String testPhoneNumber;

    static SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("debug", Context.MODE_PRIVATE);
    }

    /** Null removes the value. */
    private static void put(String key, String value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    public static void setTestUid(String uid) {
        put(TEST_UID, uid);
    }

    public static void setTestSecondaryUid(String uid) {
        put(TEST_SECONDARY_UID, uid);
    }

    public static void setCountryCode(String countryCode) {
        put(COUNTRY_CODE, countryCode);
    }

    public static void setSecureToken(String secureToken) {
        put(SECURE_TOKEN, secureToken);
    }

    public static boolean isPreloadedOverrideEnabled() {
        return prefs().getBoolean(PRELOADED_OVERRIDE_ENABLED, false);
    }

    public static boolean isPreloadedOverride() {
        return prefs().getBoolean(PRELOADED_OVERRIDE, false);
    }
}
