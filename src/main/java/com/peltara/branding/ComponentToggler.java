/*
 * Switches which launcher activity alias is enabled, so the home-screen entry matches BBSS or
 * default branding. refreshIfNeeded limits the work to a non-branded package on a BBSS device.
 * applyComponentState then reads activation, prepaid status and a feature flag, and compares them
 * with the current state of the two aliases. Only if the wanted alias is not already enabled does
 * it rewrite all three components and call killBackgroundApps.
 */
package com.peltara.branding;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.FeatureManager;
import com.peltara.preload.PremiumPrefs;
import com.peltara.preload.PremiumSubscription;
import com.peltara.process.ProcessKiller;
import com.peltara.utils.DeviceUtils;

public class ComponentToggler {
    /**
     * These names are resolved within the context's package, and the constructor builds them only
     * after the context field is set.
     */
    final ComponentName mainComponent;
    final ComponentName defaultComponent;
    final ComponentName bbssComponent;
    private final Context context;
    private final PremiumPrefs settings;
    private final PremiumSubscription subscription;
    private final DeviceUtils deviceUtils;
    private final BbssEligibility eligibility;
    private final FeatureManager flags;
    private final PackageManager packageManager;
    private final ProcessKiller refresher;

    public ComponentToggler(Context context) {
        this(context, PremiumPrefs.getInstance(), PremiumSubscription.getInstance(), DeviceUtils.getInstance(), new BbssEligibility(),
                FeatureManager.getInstance(), context.getPackageManager(), new ProcessKiller(context));
    }

    ComponentToggler(Context context, PremiumPrefs settings, PremiumSubscription subscription, DeviceUtils deviceUtils,
                     BbssEligibility eligibility, FeatureManager flags, PackageManager packageManager,
                     ProcessKiller refresher) {
        this.context = context;
        this.settings = settings;
        this.subscription = subscription;
        this.deviceUtils = deviceUtils;
        this.eligibility = eligibility;
        this.flags = flags;
        this.packageManager = packageManager;
        this.refresher = refresher;

        mainComponent = new ComponentName(this.context, "com.peltara.ui.LoadDispatch");
        defaultComponent = new ComponentName(this.context, "com.peltara.ui.LoadDispatch-Default");
        bbssComponent = new ComponentName(this.context, "com.peltara.ui.LoadDispatch-Bbss");
    }
    public void refreshIfNeeded() {
        if (!eligibility.isBrandedPackage() && deviceUtils.isBbssDevice(context)) {
            applyComponentState();
        }
    }

    void applyComponentState() {
        boolean activated = settings.isUserActivated();
        boolean prepaid = subscription.isPrepaid();
        boolean needsChange = false;

        // Only an explicit ENABLED setting counts, so a component still in its manifest default
        // state reads as not enabled here.
        boolean defaultActivityIsEnabled
                = packageManager.getComponentEnabledSetting(defaultComponent)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        boolean bbssActivityIsEnabled
                = packageManager.getComponentEnabledSetting(bbssComponent)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;

        int defaultModeValue = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        int bbssModeValue = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

        // This condition and the one below are exact negations, so at most one branch runs, and
        // only when its target alias is not yet enabled. Example: not activated with the BBSS
        // alias not enabled gives BBSS enabled and default disabled.
        if (!bbssActivityIsEnabled && (!activated || !prepaid
                || flags.isFeatureEnabled("bbss_prepaid_branding"))) {
            defaultModeValue = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            bbssModeValue = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            needsChange = true;
        } else if (!defaultActivityIsEnabled && activated && prepaid && !flags.isFeatureEnabled("bbss_prepaid_branding")) {
            defaultModeValue = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            bbssModeValue = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            needsChange = true;
        }

        // Skipping when nothing changes avoids needless component writes and the kill call below.
        if (needsChange) {
            // Disable the generic launcher entry and switch between the branded aliases
            packageManager.setComponentEnabledSetting(mainComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            // DONT_KILL_APP on each write keeps the package manager from stopping this app. The
            // main entry is disabled on every change rather than toggled.
            packageManager.setComponentEnabledSetting(defaultComponent, defaultModeValue, PackageManager.DONT_KILL_APP);
            packageManager.setComponentEnabledSetting(bbssComponent, bbssModeValue, PackageManager.DONT_KILL_APP);

            // Runs once, after all three writes, and only when a change was made.
            refresher.killBackgroundApps();
        }
    }
}
