package com.peltara;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.gadgetguardian.R;

public class PrivacySettings
{

    private PrivacySettings()
    {
    }

    public static synchronized PrivacySettings getInstance()
    {
        if(instance == null)
            instance = new PrivacySettings();
        return instance;
    }

    /**
     * Defaults to false when the preference has never been stored.
     */
    public boolean isCapabilityNotificationsEnabled(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LookoutApplication.getResString(R.string.capability_notifications_enabled_setting_key), false);
    }

    public boolean isPrivacyAdvisorEnabled(Context context)
    {
        // Defaults to DEFAULT_ENABLED, which is true, when the preference has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LookoutApplication.getResString(R.string.privacy_advisor_enabled_setting_key), DEFAULT_ENABLED.booleanValue());
    }

    public boolean isPrivacyFeatureEnabled()
    {
        // A feature switch that is independent of the user preferences above.
        return FeatureManager.getInstance().isFeatureEnabled("app_advisor/privacy");
    }

    public void setCapabilityNotificationsEnabled(boolean flag, Context context)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(LookoutApplication.getResString(R.string.capability_notifications_enabled_setting_key), flag);
        // commit() writes synchronously, so the calling thread blocks until the write finishes.
        editor.commit();
    }

    public void setPrivacyAdvisorEnabled(boolean flag, Context context)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(LookoutApplication.getResString(R.string.privacy_advisor_enabled_setting_key), flag);
        editor.commit();
    }

    public static final Boolean DEFAULT_ENABLED = Boolean.valueOf(true);
    private static PrivacySettings instance = null;

}
