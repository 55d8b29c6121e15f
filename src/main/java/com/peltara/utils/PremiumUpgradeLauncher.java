package com.peltara.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltara.MissingDeviceSettings;
import com.peltara.feature.FeatureFlag;
import com.peltara.feature.FeatureManager;
import com.peltara.preload.PremiumSubscription;
import com.peltara.preload.PlanType;
import com.peltara.preload.PremiumPrefs;
import com.peltara.ui.v2.payment.PremiumUpgradeActivity;
import com.peltara.ui.v2.payment.SimplePremiumUpgradeActivity;
import com.peltara.ui.v2.walk1st.WalkthroughFlow;
import com.peltara.ui.v2.walk1st.WalkthroughManager;

/**
 * Upgrade launching strategy implementation. This class knows about feature flags which
 * are required for displaying upgradable UI options.
 *
 */
public class PremiumUpgradeLauncher {

    private static PremiumUpgradeLauncher instance;

    public synchronized static PremiumUpgradeLauncher getInstance() {
        if(instance == null) {
            instance = new PremiumUpgradeLauncher();
        }
        return instance;
    }

    /**
     * If the GROWTH_PRODUCT_WALKTHROUGH feature flag is set, we want
     * to enable the upgrade buttons!
     *
     * @return boolean true if the upgrade process is enabled
     */
    public boolean isPremiumUpgradeEnabled() {
        return FeatureManager.getInstance().isEnabled(FeatureFlag.GROWTH_PRODUCT_WALKTHROUGH);
    }

    /**
     * If the MIXPANEL_WALKTHROUGH_TRACKING feature flag is set, we want
     * to enable the upgrade offers sent to the user!
     *
     * @return boolean true if the upgrade offers are enabled
     */
    public boolean isUpgradeOfferEnabled() {
        return FeatureManager.getInstance().isEnabled(FeatureFlag.MIXPANEL_WALKTHROUGH_TRACKING);
    }

    /**
     * @return Whether the current user is a trial user or not.
     */
    public boolean isTrialUser() {
        // Always false while the GROWTH_PRODUCT_WALKTHROUGH flag is off, whatever the plan type.
        return isPremiumUpgradeEnabled() && PremiumSubscription.getInstance().getPlanType() == PlanType.TRIAL;
    }

    /**
     * @return Returns true only if the anti-virus binary acquisition page has not been
     * shown and the anti-virus is not enabled.
     */
    public boolean shouldShowUpgrade() {
        // False as soon as AvSettings is enabled, even if the acquisition page was never shown.
        return !AvSettings.getInstance().isEnabled() &&
            !PremiumPrefs.getInstance().isBinaryAcquisitionShown();
    }

    /**
     * @return Returns true if enabled via config, not disabled via config and signal flare opt in has not been shown
     */
    public boolean isSignalFlareEnabled()
    {
        // All three must hold; once the opt-in has been shown, this stays false.
        return MissingDeviceSettings.isSignalFlareFeatureEnabled() &&
            !ConfigManager.getInstance().isSignalFlareDisabled() &&
            !PremiumPrefs.getInstance().isSignalFlareOptInShown();
    }

    /**
     * Builds an intent for the given activity based on the given upgrade flow configuration.
     * @param flow the walkthrough flow of the user
     * @param startActivity where the user is coming from
     * @return a built intent for the next step in the walkthrough to start
     */
    public Intent buildUpgradeIntent(WalkthroughFlow flow, Activity startActivity) {
        // The flow chooses the next screen from the class of the starting activity, not from the
        // instance; from a screen outside the flow, its first screen is next.
        Class activityClazz = flow.hasActivity(startActivity.getClass())
                ? flow.getNextActivity(startActivity.getClass()) : flow.getFirstActivity();
        return new Intent(startActivity, activityClazz);
    }

    /**
     * Inspects the user's walkthrough flow and builds an upgrade activity intent to launch.
     * @param startActivity The starting point of the user's upgrade flow.
     * @return an intent for the next step in the user's walkthrough flow.
     */
    public Intent createUpgradeIntent(Activity startActivity) {
        // Reads the current walkthrough flow on each call, so a flow change applies to the next
        // intent.
        WalkthroughFlow flow = WalkthroughManager.getInstance().getFlow();
        return buildUpgradeIntent(flow, startActivity);
    }

    /**
     * Shortcut/facade method to launch a registered upgrade activity using the upgrading context as an
     * for results parameter. Essentially calls startActivityForResults using the result of createUpgradeIntent.
     * @param upgradingContext the context that we are asking for a result from.
     */
    public void startUpgradeForResult(Activity upgradingContext) {
        // Request code 0 is what the caller's onActivityResult will receive.
        upgradingContext.startActivityForResult(createUpgradeIntent(upgradingContext), 0);
    }

    /**
     * Shortcut/facade method to launch a registered upgrade activity using the upgrading context as the
     * read path to tell which activity is requesting the upgrade.
     * @param upgradingContext the context that we are launching from.
     */
    public void startUpgrade(Context upgradingContext) {
        // getCanonicalName is null for anonymous and local classes, so the path extra can be null.
        startUpgradeWithPath(upgradingContext, upgradingContext.getClass().getCanonicalName());
    }

    /**
     * Shortcut/facade method to launch a registered upgrade activity given an explicit upgrade path
     * for analytics.
     *
     * @param upgradingContext the context that's initiating the upgrade.
     * @param upgradePath  the upgrade path for analytics.
     */
    public void startUpgradeWithPath(Context upgradingContext, String upgradePath) {
        // The path travels as an extra under this key; the target class comes from
        // getUpgradeActivityClass.
        upgradingContext.startActivity(new Intent(upgradingContext, getUpgradeActivityClass(upgradingContext))
                .putExtra("com.peltara.gadgetguardian.UpgradePath", upgradePath));
    }

    /**
     * Returns the Upgrade activity class given the current context and its locale settings.
     * @param upgradingContext current context of the Application
     * @return the class of the Upgrade activity
     */
    protected Class getUpgradeActivityClass(Context upgradingContext) {
        // Any non-English locale gets the simplified upgrade screen; English gets the full one.
        return LocaleUtils.isNotEnglish(upgradingContext) ? SimplePremiumUpgradeActivity.class
                : PremiumUpgradeActivity.class;
    }

    /**
     * This method does not represent if the Device supports upgrades but rather if it supports in app purchasing.
     * Meaning if the device has a billing provider available to its user.
     *
     * @return true if the device supports billing, false otherwise.
     */
    public boolean isPurchaseSupported()
    {
        // Delegates entirely to DeviceUtils; no feature flag is consulted here.
        return DeviceUtils.getInstance().isBillingSupported();
    }
}
