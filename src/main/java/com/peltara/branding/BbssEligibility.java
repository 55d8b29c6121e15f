/*
 * Decides whether BBSS branding applies. The package-name check wins outright. Otherwise, a
 * prepaid subscription defers to the "bbss_prepaid_branding" feature flag, and a non-prepaid one
 * defers to the device check.
 */
package com.peltara.branding;

import com.peltara.FeatureManager;
import com.peltara.LookoutApplication;
import com.peltara.device.PackageNameProvider;
import com.peltara.preload.PremiumSubscription;
import com.peltara.utils.DeviceUtils;

public class BbssEligibility {
    private final PackageNameProvider packageInfo;
    private final DeviceUtils deviceUtils;
    private final FeatureManager flags;

    public BbssEligibility() {
        this(new PackageNameProvider(), DeviceUtils.getInstance(), FeatureManager.getInstance());
    }

    BbssEligibility(PackageNameProvider packageInfo, DeviceUtils deviceUtils, FeatureManager flags) {
        this.packageInfo = packageInfo;
        this.deviceUtils = deviceUtils;
        this.flags = flags;
    }

    public boolean isPrepaidBranded() {
        // PremiumSubscription and the application context are fetched globally on each call, so
        // the package-private constructor does not replace them.
        return isBrandedPackage() ||
                (PremiumSubscription.getInstance().isPrepaid() ? flags.isFeatureEnabled("bbss_prepaid_branding") : deviceUtils.isBbssDevice(LookoutApplication.getContext()));
    }

    public boolean isBrandedPackage() {
        // Calling equals on the literal also handles a null package name, which returns false.
        return "com.peltara.gadgetguardian".equals(packageInfo.getPackageName());
    }
}
