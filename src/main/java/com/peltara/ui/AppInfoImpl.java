/*
 * Lazily built singleton holding app identity strings. The device id, names and branding values
 * are read once, when getInstance first runs, and cached. getVersionString is the exception: it
 * asks DeviceIdProvider again on every call.
 */
package com.peltara.ui;

import android.content.Context;

import com.peltara.LookoutApplication;
import com.peltara.branding.BrandingText;
import com.peltara.gadgetguardian.R;
import com.peltara.utils.DeviceIdProvider;

/**
 * Implementation of AppInfo
 */
public class AppInfoImpl implements AppInfo {
    private static AppInfo instance = null;

    private final String deviceId;
    private final String appName;
    private final String companyName;
    private final String informalCompanyName;
    private final String packageName;
    private final String shortCompanyName;

    /**
     * Synchronized, so threads racing on the first call still build only one instance. That
     * instance always uses the application context.
     */
    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfoImpl(LookoutApplication.getContext());
        }
        return instance;
    }

    private AppInfoImpl(Context context) {
        // Fixed for the life of the process, because the constructor runs only once.
        deviceId = DeviceIdProvider.getInstance().getDeviceId(context);
        appName = context.getString(R.string.full_application_name);
        companyName = context.getString(R.string.formal_company_name);
        informalCompanyName = context.getString(R.string.informal_company_name);

        // getShortCompanyName returns the value getWebsiteUrl gives here.
        BrandingText brand = new BrandingText(context);
        packageName = brand.getDisplayUrl();
        shortCompanyName = brand.getWebsiteUrl();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getShortCompanyName() {
        return shortCompanyName;
    }

    /**
     * Built fresh each time by prefixing "Version " to whatever getVersion currently returns.
     */
    public String getVersionString() {
        return "Version " + DeviceIdProvider.getInstance().getVersion();
    }
}
