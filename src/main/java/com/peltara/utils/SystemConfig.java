package com.peltara.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.peltara.LookoutApplication;

/**
 * What the platform and device offer. Values read from the device are kept until reset().
 */
public class SystemConfig {

    private static SystemConfig instance;

    private Boolean tabletLayout;

    public static synchronized SystemConfig getInstance() {
        if (instance == null) {
            instance = new SystemConfig();
        }
        return instance;
    }

    public synchronized void reset() {
        tabletLayout = null;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * SharedPreferences string sets came with Honeycomb.
     */
    public boolean hasStringSetSupport() {
        return isHoneycombOrLater();
    }

    /**
     * Before Honeycomb a notification's intent has to start a new task.
     */
    public boolean requiresNewTaskFlag() {
        return !isHoneycombOrLater();
    }

    /**
     * Whether the screen is large enough (600dp wide or more) for the tablet layouts.
     */
    public synchronized boolean isTabletLayout() {
        if (tabletLayout == null) {
            Configuration config = LookoutApplication.getContext().getResources().getConfiguration();
            tabletLayout = config.smallestScreenWidthDp >= 600;
        }
        return tabletLayout;
    }

    public ComponentName getInstallerComponent() {
        return new ComponentName("com.android.packageinstaller",
                "com.android.packageinstaller.PackageInstallerActivity");
    }

    /**
     * In airplane mode the radio is off and the SIM can read as gone, so a change seen then is not
     * a SIM change.
     */
    public boolean shouldIgnoreSimChange(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Whether the app was installed from outside the app store (sideloaded).
     */
    public boolean isAllowed() {
        Context context = LookoutApplication.getContext();
        return !"com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }
}
