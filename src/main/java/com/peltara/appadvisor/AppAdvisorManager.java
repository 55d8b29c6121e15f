package com.peltara.appadvisor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltara.LookoutApplication;
import com.peltara.PrivacySettings;

/**
 * Hands newly installed apps to the privacy advisor.
 */
public class AppAdvisorManager {

    private static AppAdvisorManager instance;

    public static synchronized AppAdvisorManager getInstance() {
        if (instance == null) {
            instance = new AppAdvisorManager();
        }
        return instance;
    }

    /**
     * Scans the app into the buckets while the privacy feature is on and the user has the advisor
     * enabled. An app gone again is skipped.
     */
    public void onPackageInstalled(String packageName) {
        Context context = LookoutApplication.getContext();
        PrivacySettings settings = PrivacySettings.getInstance();
        if (!settings.isPrivacyFeatureEnabled() || !settings.isPrivacyAdvisorEnabled(context)) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            AppAdvisor.getInstance().scanPackage(context, info);
        } catch (PackageManager.NameNotFoundException e) {
            AppAdvisor.LOG.warn("Installed package is gone: " + packageName);
        }
    }
}
