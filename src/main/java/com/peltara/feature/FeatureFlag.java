/*
 * Defines the abstract membership check that flags implement, plus the public table of flag
 * constants. Loading the class constructs every constant, and each ServerFlag among them posts a
 * FeatureRegistrar from its constructor, so registration for server results is queued as a side
 * effect of first touching this class. Debug builds can pin an answer with setOverride, which on
 * preloaded devices also updates the preload enabled-feature set; isOverrideActive and isBelongs
 * expose that pinned answer, while belongs stays with each subclass. The static showPrompt helper
 * is called by the partner flags.
 */
package com.peltara.feature;

import com.peltara.BuildFlags;
import com.peltara.LookoutApplication;
import com.peltara.preload.PremiumPrefs;
import com.peltara.ui.LoadDispatchActivity;
import com.peltara.utils.AvSettings;
import com.peltara.utils.CacheManager;

/**
 * Base class for all feature flags.
 */
public abstract class FeatureFlag {

    /**
     * Constants backed by ServerFlag take a local name and a remote key; the key selects both the
     * server feature URI listened on and the FeatureManager entry that belongs consults.
     */
    public static final FeatureFlag CARRIER_BILLING = new ServerFlag("S", "sprint_billing");
    public static final FeatureFlag BOKU_BILLING = new BokuBillingFlag("BOKU", "boku_billing");
    public static final FeatureFlag CARRIER_OPTOUT = new ServerFlag("SPRINT_OPTOUT", "sprint_optout");
    public static final FeatureFlag JUMP = new JumpFlag("JUMP", "t_mobile_jump");
    public static final FeatureFlag MOBSEC = new MobsecFlag("MOBSEC", "t_mobile_mobsec");
    public static final FeatureFlag BETTER_PROTECTION = new BetterProtectionFlag("A", "mtn_better_protection_2");
    public static final FeatureFlag HYBRID = new HybridFlag("B", "mtn_hybrid");
    /**
     * Static initializers run top to bottom, so this array must stay below the two constants it
     * lists or it would hold nulls.
     */
    public static final FeatureFlag[] PARTNER_FEATURES = new FeatureFlag[]{FeatureFlag.BETTER_PROTECTION, FeatureFlag.HYBRID};
    public static final FeatureFlag SIGNAL_FLARE = new SignalFlareFlag("S", "md/signal_flare");
    public static final FeatureFlag LOCK_SCREEN_PHOTOS = new ServerFlag("LockScreenPhotos", "md/lock_screen_photos");
    public static final FeatureFlag RECURRING_BILLING = new ServerFlag("R", "android_recurring_billing");
    public static final FeatureFlag NOTIFICATION_DEFAULT_OFF = new NotificationDefaultOffFlag("B", "notification_default_off");
    /**
     * Not server driven: constructed with a name followed by six language codes.
     */
    public static final FeatureFlag GROWTH_PRODUCT_WALKTHROUGH = new LanguageFlag("GrowthProductWalkthrough", "en", "es", "fr", "de", "ja", "ko");
    /**
     * Bucketed rather than server driven: installs whose stored bucket is 10 to 14 belong, about
     * five percent.
     */
    public static final FeatureFlag MIXPANEL_WALKTHROUGH_TRACKING = new BucketedFlag("MixpanelTrackingInWalkthrough", 10, 15);

    public static final FeatureFlag MULTIPLE_DIRECTORY_PICTURES = new ServerFlag("MD", "data/multiple_directory_pictures");
    public static final FeatureFlag CLOUD_SCANNING = new ServerFlag("CloudScanning", "cloud_scanning");

    public static final FeatureFlag RESTFUL_BACKUP = new ServerFlag("RestfulBackup", "restful_backup");

    public static final FeatureFlag RESTFUL_VERBOSE_TRACKING = new VerboseTrackingFlag("RestfulVerboseTracking", "verbose_tracking");
    public static final FeatureFlag SERVER_CONTROLLED_LOGGING = new ServerControlledLoggingFlag("ServerControlledLogging", "server_controlled_logging");
    /**
     * Not final, unlike the other constants here except SPENGLER_BATCH_UPDATE, so this reference
     * can be reassigned at run time.
     */
    public static FeatureFlag SPENGLER_CLIENT_RESET = new ServerFlag("SpenglerClientReset", "spengler_client_reset");

    public static final FeatureFlag THEFT_ALERTS_ROLLOUT = new TheftAlertsRolloutFlag("TheftAlertsRollout", "theft_alerts/rollout_an");
    public static final FeatureFlag THEFT_ALERTS_GRANDFATHERED = new TheftAlertsGrandfatheredFlag("TheftAlertsEntitlementsGrandfathered", "theft_alerts/entitlements/grandfathered");
    public static final FeatureFlag THEFT_ALERTS_PREMIUM = new ServerFlag("TheftAlertsEntitlementsPremium", "theft_alerts/entitlements/premium");
    public static final FeatureFlag THEFT_ALERTS_ALL_TRIGGERS = new ServerFlag("TheftAlertsDefaultTriggersAll", "theft_alerts/default_triggers/all");
    public static final FeatureFlag THEFT_ALERTS_MIX_TRIGGERS = new ServerFlag("TheftAlertsDefaultTriggersMix", "theft_alerts/default_triggers/mix");

    public static final FeatureFlag CARRIER_PARTNER = new ServerFlag("METROPCS", "metropcs");

    public static final FeatureFlag GROWTH_NOTIFICATIONS = new ServerFlag("DTGROWTH", "dt_growth_notifications");
    public static final FeatureFlag IAB_NEW_SKUS = new ServerFlag("DTIAB", "dt_iab_new_skus");

    public static final FeatureFlag RESTFUL_DEVICE_METADATA = new RestfulDeviceMetadataFlag("RestfulDeviceMetadata", "restful_device_metadata");
    public static final FeatureFlag STANDALONE_BACKUP_SERVICE = new ServerFlag("StandaloneBackupService", "backup_service");
    public static final FeatureFlag STANDALONE_CONTACT_BACKUP = new ServerFlag("StandaloneContactBackupService", "contact_backup_service");
    public static final FeatureFlag STANDALONE_CALL_BACKUP = new ServerFlag("StandaloneCallBackupService", "call_backup_service");

    public static FeatureFlag SPENGLER_BATCH_UPDATE = new ServerFlag("SpenglerBatchUpdate", "spengler_batch_update");

    protected final String name;
    /**
     * Volatile so values written by setOverride are visible to isOverrideActive and isBelongs on
     * other threads; overrideSet separates an explicit false from no override, since
     * belongsOverride starts false.
     */
    private volatile boolean overrideSet = false;
    private volatile boolean belongsOverride;

    /*
     * Construct a named feature flag. The name should NOT be mutable; some flags use it as a
     * preference key, and if it changes then locally stored state is forgotten.
     */
    public FeatureFlag(String name) {
        this.name = name;
    }

    /*
     * Sets an override for whether this device belongs to the feature.
     */
    public void setOverride(boolean override) {
        // Non-debug builds fail with a RuntimeException before any state changes.
        if (!BuildFlags.isDebugBuild()) {
            throw new RuntimeException("Can't override belongs except on a debug build!");
        }
        overrideSet = true;
        belongsOverride = override;

        // Check if this is a carrier preload device and if so, toggle the carrier preload feature flags.
        if (PremiumPrefs.getInstance().isPreloadedDevice()) {
            // On preloaded devices the override is mirrored into the preload state's
            // enabled-feature collection: true adds this flag, false removes it.
            if (override) {
                PreloadFeatureState.getInstance().getEnabledFeatures().add(this);
            } else {
                PreloadFeatureState.getInstance().getEnabledFeatures().remove(this);
            }
        }
    }

    /*
     * Returns whether or not an override is active.
     */
    public boolean isOverrideActive() {
        // Both conditions are needed, so an override recorded earlier still reads inactive on a
        // build that is not internal; nothing here resets overrideSet once it is true.
        return BuildFlags.isInternalBuild() && overrideSet;
    }

    /*
     * Returns the overridden belongs value.
     */
    public boolean isBelongs() {
        // Returns the last value passed to setOverride, or false if none was set; it does not
        // check isOverrideActive, so callers do that first.
        return belongsOverride;
    }

    /*
     * Returns whether the device belongs to the feature.
     */
    abstract boolean belongs();

    public String getName() {
        return name;
    }

    protected static void showPrompt() {
        // The prompt is shown only when LoadDispatchActivity is not active, the preload state asks
        // for it, binary acquisition has not been shown and AvSettings is not activated; failing
        // any check does nothing.
        if (!LoadDispatchActivity.isActive) {
            PreloadFeatureState state = PreloadFeatureState.getInstance();
            if (state.shouldShowPrompt() && !PremiumPrefs.getInstance().isBinaryAcquisitionShown()) {
                if (!AvSettings.getInstance().isActivated()) {
                    CacheManager.getInstance().showPrompt(LookoutApplication.getContext());
                }
            }
        }
    }

    /**
     * Returns the name, so flags printed in logs or collections show their local name.
     */
    @Override public String toString() {
        return name;
    }


}
