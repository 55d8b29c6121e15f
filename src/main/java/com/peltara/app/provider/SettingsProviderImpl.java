package com.peltara.app.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.gadgetguardian.R;

import java.io.File;

/**
 * Settings kept in the app's files directory and default preferences.
 */
public class SettingsProviderImpl implements SettingsProvider
{
    private final Context context;

    public SettingsProviderImpl(Context context)
    {
        this.context = context;
    }

    @Override
    public String getLogDirPath()
    {
        return new File(context.getFilesDir(), "logs").getPath();
    }

    @Override
    public String getLogFilePath()
    {
        return new File(getLogDirPath(), "log.txt").getPath();
    }

    @Override
    public String getZippedLogFilePath()
    {
        return new File(getLogDirPath(), "log.zip").getPath();
    }

    @Override
    public String getLogPath()
    {
        return getLogFilePath();
    }

    /**
     * The same rule and preference keys as PremiumPrefs.isAutoScanEnabled: the unregistered
     * autoscan applies to a stub account, or to a preloaded device not yet activated, with the
     * install scan or the weekly scan on.
     */
    @Override
    public boolean isAutoscanEnabled()
    {
        SharedPreferences prefs = prefs();
        boolean eligible = (prefs.getBoolean("preloadAutoscanFlagSet", false) && !prefs.getBoolean("UserActivated", false))
                || prefs.getBoolean("isStubAccount", false);
        return eligible && (prefs.getBoolean(context.getString(R.string.key_unregautoscan_installscan), true)
                || isWeeklyScanEnabled());
    }

    @Override
    public boolean isWeeklyScanEnabled()
    {
        return prefs().getBoolean(context.getString(R.string.key_unregautoscan_weeklyscan), true);
    }

    /**
     * Scanning is on unless the unregistered autoscan is on with its weekly scan off, the case in
     * which AbstractScanner starts no scan.
     */
    @Override
    public boolean isEnabled()
    {
        return !isAutoscanEnabled() || isWeeklyScanEnabled();
    }

    private SharedPreferences prefs()
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
