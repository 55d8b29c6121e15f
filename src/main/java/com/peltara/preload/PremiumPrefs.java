/*
 * Caches account, onboarding and scan-setting flags from one SharedPreferences store and writes
 * changes back with synchronous commits. The constructor keeps the store, wraps this instance in a
 * PreloadSettings, then loadPreferences copies the persisted values into volatile fields. The
 * cached getters return those fields, and their setters update the field and commit the same key.
 * Other accessors skip the cache and read or write the store on each call, and a few use other
 * stores. Derived checks combine preload flags, the activation flag and the plan from
 * PremiumSubscription, and getInstance lazily builds one shared instance on the default
 * preferences.
 */
package com.peltara.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.BuildFlags;
import com.peltara.ConfigException;
import com.peltara.CoreService;
import com.peltara.FeatureManager;
import com.peltara.LookoutApplication;
import com.peltara.analytics.ActivationListener;
import com.peltara.debug.DebugSettingsActivity;
import com.peltara.gadgetguardian.R;
import com.peltara.services.SideloadNotificationScheduler;
import com.peltara.services.SmsWeeklyDigestService;
import com.peltara.types.ActivationStatus;
import com.peltara.utils.ConnectivityUtils;
import com.peltara.utils.DateUtils;
import com.peltara.utils.DeviceUtils;

/**
 * Static reference to primary source of shared preference in application
 *
 *
 */
public class PremiumPrefs {

    /**
     * In-memory copies of persisted values, volatile so a write on one thread is visible to
     * readers on others; all of them are filled by loadPreferences during construction and, being
     * private, change only through methods of this class.
     */
    volatile private boolean charterInfoPopupShown = false;
    volatile private boolean welcomeToPremiumShown = false;
    volatile private boolean welcomeToPremiumTrialShown = false;
    volatile private boolean invitedToTrialShown = false;
    volatile private boolean trialEndingWarningShown = false;
    volatile private boolean trialEndedShown = false;
    volatile private boolean binaryAcquisitionShown;
    volatile private boolean signalFlareOptInShown;
    volatile private boolean lockCamOptInShown;
    volatile private boolean sideloadNotificationShown;
    volatile private boolean theftAlertsOptInShown;
    volatile private boolean userActivated = false;
    volatile private boolean isNewUser = false;
    volatile private String smsStaticToken;
    volatile private String admPushToken;
    volatile private String purchaseAuthToken;
    volatile private boolean widgetEnabled;

    volatile private int dashboardLaunchCount = 0;

    /**
     * Created in the constructor with a back-reference to this instance, and it must exist before
     * loadPreferences runs.
     */
    private final PreloadSettings preloadFlags;
    /**
     * Shared instance built lazily by getInstance; the public constructor can still create
     * independent instances on other stores.
     */
    private static PremiumPrefs sInstance;

    volatile private long lastTimePopupShown = -1;

    volatile private boolean orangeFranceWalkthroughShown = false;
    volatile private boolean orangeAuthChecked = false;
    volatile private boolean orangePremiumActivated = false;
    volatile private boolean orangeDisassociateShown = false;
    volatile private boolean orangeAssociateShown = false;
    volatile private boolean orangeFranceUnavailable = false;
    volatile private boolean orangePremiumCheckedFromWebView = false;
    volatile private boolean sprintRetailPremium = false;
    volatile private boolean sprintOptOutFromDashboardShown = false;
    volatile private boolean reservedFlag = false;

    /**
     * Backing store for the cached fields and most direct reads; loadPreferences dereferences it
     * during construction, so construction needs a non-null store.
     */
    final SharedPreferences prefs;

    /**
     * Guards the lazy load and every write of backupOnWifi, so a read and a concurrent set cannot
     * interleave.
     */
    private final Object lock = new Object();
    /**
     * Null means not loaded yet; after the first isBackupOnWifi or setBackupOnWifi call, the
     * cached value is returned without touching the store.
     */
    volatile Boolean backupOnWifi;

    /**
     * These strings are the names saved in the preference file; renaming one leaves values already
     * stored under the old name unread, so existing installs fall back to defaults.
     */
    static final String CHARTER_INFO_POPUP_SHOWN_KEY = "CharterInfoPopupShown";
    static final String WELCOME_TO_PREMIUM_SHOWN_KEY = "WelcomeToPremiumShown";
    static final String WELCOME_TO_PREMIUM_TRIAL_SHOWN_KEY = "WelcomeToPremiumTrialShown";
    static final String INVITED_TO_TRIAL_SHOWN_KEY = "InvitedToTrialShown";
    static final String LAST_TIME_POPUP_SHOWN_KEY = "LastTimePopupShown";
    static final String BINARY_ACQUISITION_SHOWN_KEY = "BinaryAcquisitionShown";
    static final String SIGNAL_FLARE_OPTIN_SHOWN_KEY = "SignalFlareOptInShown";
    static final String LOCK_CAM_OPTIN_SHOWN_KEY = "LockCamOptInShown";

    static final String SIDELOAD_NOTIFICATION_SHOWN_KEY = "SideloadNotificationShown";
    static final String THEFT_ALERTS_OPTIN_SHOWN = "TheftAlertsOptInShown";
    static final String SMS_STATIC_TOKEN = "SmsStaticToken";
    static final String ADM_PUSH_TOKEN = "AdmPushToken";
    static final String PURCHASE_AUTH_TOKEN = "PurchaseAuthToken";
    static final String SPLIT_TESTING_VALUE_KEY = "SplitTestingValue";
    static final String SPLIT_TESTING_INSTALL_TEST_NUMBER_KEY = "SplitTestingInstallTestNumber";
    static final String SMS_COUNT_SENT_KEY = "SmsCountSent";
    static final String SMS_7DAY_COUNT_SENT_KEY = "Sms7DayCountSent";
    static final String COMPUTED_VALUE_KEY = "ComputedValue";
    static final String LOGGED_IN_TIME_KEY = "LoggedInTime";
    static final String HAS_CLEARED_WARNING_VALUE_KEY = "HasClearedWarningForDay";
    static final String HAS_TRACKED_WARNING_VALUE_KEY = "HasTrackedWarningForDay";
    static final String HAS_CLEARED_PRIVACY_SCAN_VALUE_KEY = "HasClearedPrivacyScanForDay";
    static final String USER_ACTIVATED_KEY = "UserActivated";
    static final String IS_NEW_USER_KEY = "IsNewUserKey";
    public static final String DASHBOARD_LAUNCH_COUNT = "DashboardLaunchCount";
    static final String ORANGE_AUTHCHECKED = "isOrangeAuthChecked";
    static final String ORANGE_FR_WALKTHROUGH_SHOWN = "isOrangeFranceWalkthroughShown";
    static final String ORANGE_FR_PREMIUM_ACTIVATED = "isOrangePremiumActivated";
    static final String ORANGE_FRANCE_UNAVAILABLE = "isOrangeFranceUnavailable";
    static final String ORANGE_DISASSOCIATE_SHOWN = "isOrangeDisassociateShown";
    static final String ORANGE_ASSOCIATE_SHOWN = "isOrangeAssociateShown";
    static final String ORANGE_PREMIUM_CHECKED_FROM_WEBVIEW = "isOrangePremiumCheckedFromWebView";
    static final String SPRINT_PREMIUM = "sprintRetailPremiumStatus";
    private static final String SPRINT_USER_SHOWN = "wasSprintOptOutFromDashboardShown";
    private static final String SPRINT_RETAIL_PREMIUM_SHOWN = "wasSprintRetailPremiumShown";
    private static final String SPRINT_SMS_SHARED_CHECKED = "wasSprintRetailSmsSharedChecked";
    static final String SPRINT_SMS_FOUND_KEY = "sprintSmsFound";
    /**
     * This key lives in the separate private store named antivirus, not in prefs.
     */
    static final String ANTIVIRUS_FIRST_OTA_PULL_SCHEDULED = "first_ota_pull_scheduled";
    static final String USER_UPDATED_FROM_STUB_ACCOUNT = "updatedFromStubAccount";
    static final String IS_STUB_ACCOUNT = "isStubAccount";
    static final String IS_WIDGET_ENABLED = "isWidgetEnabled";

    /**
     * Takes any store, so code can build an instance apart from the singleton; values are copied
     * once here, so later writes made straight to the store are not seen by this instance's cached
     * getters.
     */
    public PremiumPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
        // Must come before loadPreferences, which calls preloadFlags.applyDefaults and would
        // otherwise hit a null field.
        this.preloadFlags = new PreloadSettings(this);
        loadPreferences();
    }

    /**
     * Binds to the default SharedPreferences of the application context; reachable only through
     * getInstance.
     */
    private PremiumPrefs() {
        this(PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()));
    }

    /**
     * Synchronized on the class, so concurrent first calls still create exactly one instance, and
     * every later call returns it.
     */
    public static synchronized PremiumPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new PremiumPrefs();
        }
        return sInstance;
    }

    /**
     * Copies each persisted value into its cached field; absent keys give false, 0, -1, an empty
     * string or null, except the sideload flag, which defaults to true.
     */
    private void loadPreferences() {
        charterInfoPopupShown = prefs.getBoolean(CHARTER_INFO_POPUP_SHOWN_KEY, false);
        welcomeToPremiumShown = prefs.getBoolean(WELCOME_TO_PREMIUM_SHOWN_KEY, false);
        welcomeToPremiumTrialShown = prefs.getBoolean(WELCOME_TO_PREMIUM_TRIAL_SHOWN_KEY, false);
        invitedToTrialShown = prefs.getBoolean(INVITED_TO_TRIAL_SHOWN_KEY, false);
        trialEndingWarningShown = prefs.getBoolean("TrialEndingWarningShown", false);
        trialEndedShown = prefs.getBoolean("TrialEndedShown", false);
        lastTimePopupShown = prefs.getLong(LAST_TIME_POPUP_SHOWN_KEY, -1);
        userActivated = prefs.getBoolean(USER_ACTIVATED_KEY, false);
        isNewUser = prefs.getBoolean(IS_NEW_USER_KEY, false);
        smsStaticToken = prefs.getString(SMS_STATIC_TOKEN, "");
        // The push token defaults to null while the SMS and purchase tokens default to empty
        // strings, so callers of getAdmPushToken must handle null.
        admPushToken = prefs.getString(ADM_PUSH_TOKEN, null);
        binaryAcquisitionShown = prefs.getBoolean(BINARY_ACQUISITION_SHOWN_KEY, false);
        signalFlareOptInShown = prefs.getBoolean(SIGNAL_FLARE_OPTIN_SHOWN_KEY, false);
        purchaseAuthToken = prefs.getString(PURCHASE_AUTH_TOKEN, "");
        lockCamOptInShown = prefs.getBoolean(LOCK_CAM_OPTIN_SHOWN_KEY, false);
        theftAlertsOptInShown = prefs.getBoolean(THEFT_ALERTS_OPTIN_SHOWN, false);
        // Runs inside construction, so the preload defaults are applied before the constructor
        // returns and before any hasPreloadFlag call on this instance.
        preloadFlags.applyDefaults();
        // Assume that it's initialized true.
        sideloadNotificationShown = prefs.getBoolean(SIDELOAD_NOTIFICATION_SHOWN_KEY, true);
        dashboardLaunchCount = prefs.getInt(DASHBOARD_LAUNCH_COUNT, 0);
        orangeFranceWalkthroughShown = prefs.getBoolean(ORANGE_FR_WALKTHROUGH_SHOWN, false);
        orangeAuthChecked = prefs.getBoolean(ORANGE_AUTHCHECKED, false);
        orangePremiumActivated = prefs.getBoolean(ORANGE_FR_PREMIUM_ACTIVATED, false);
        orangeDisassociateShown = prefs.getBoolean(ORANGE_DISASSOCIATE_SHOWN, false);
        orangeAssociateShown = prefs.getBoolean(ORANGE_ASSOCIATE_SHOWN, false);
        orangeFranceUnavailable = prefs.getBoolean(ORANGE_FRANCE_UNAVAILABLE, false);
        orangePremiumCheckedFromWebView = prefs.getBoolean(ORANGE_PREMIUM_CHECKED_FROM_WEBVIEW, false);
        // Read from a literal key that differs from SPRINT_PREMIUM, so
        // setSprintRetailPremiumStatus does not change this cached value.
        sprintRetailPremium = prefs.getBoolean("isSprintRetailPremium", false);
        sprintOptOutFromDashboardShown = prefs.getBoolean(SPRINT_USER_SHOWN, false);
        widgetEnabled = prefs.getBoolean(IS_WIDGET_ENABLED, false);
    }

    /**
     * Exposes the raw store; writes made through it skip the cached fields, so the matching cached
     * getters keep returning the value loaded earlier.
     */
    public SharedPreferences getSharedPreferences2() {
        return prefs;
    }

    public PreloadSettings getPreloadFlags() { return preloadFlags; }

    /**
     * Delegates to PreloadSettings by flag name; names are plain strings, so a misspelt name is
     * not caught at compile time.
     */
    public boolean hasPreloadFlag(String flagName) {
        return preloadFlags.getBoolean(flagName);
    }

    /**
     * Answered by FeatureManager on each call; nothing is read from or cached in this store.
     */
    public boolean isBillingNonceEnabled() {
        return FeatureManager.getInstance().isFeatureEnabled("android_billing_nonce");
    }

    /**
     * The field is set before the commit, so other threads see true at once, and commit blocks
     * until the write finishes; with a null store only the in-memory flag changes, and it is lost
     * on the next load.
     */
    public void setWelcomeToPremiumShown() {
        welcomeToPremiumShown = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(WELCOME_TO_PREMIUM_SHOWN_KEY, welcomeToPremiumShown)
                    .commit();
        }
    }

    /**
     * Writes only when the cached flag is true, so repeated clears cost no disk write;
     * handlePremiumStateUpdate calls this together with clearWelcomeToPremiumTrialShown.
     */
    public void clearWelcomeToPremiumShown() {
        if(welcomeToPremiumShown) {
            welcomeToPremiumShown = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(WELCOME_TO_PREMIUM_SHOWN_KEY, welcomeToPremiumShown)
                        .commit();
            }
        }
    }

    public boolean isWelcomeToPremiumShown() {
        return welcomeToPremiumShown;
    }

    public void setWelcomeToPremiumTrialShown() {
        welcomeToPremiumTrialShown = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(WELCOME_TO_PREMIUM_TRIAL_SHOWN_KEY, welcomeToPremiumTrialShown)
                    .commit();
        }
    }

    /**
     * Skips the write when the cached flag is already false.
     */
    public void clearWelcomeToPremiumTrialShown() {
        if(welcomeToPremiumTrialShown) {
            welcomeToPremiumTrialShown = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(WELCOME_TO_PREMIUM_TRIAL_SHOWN_KEY, welcomeToPremiumTrialShown)
                        .commit();
            }
        }
    }

    public boolean isOrangeDisassociateShown() {
        return orangeDisassociateShown;
    }

    /**
     * One-way here; clearOrangeDisassociateShown is the only method that sets this flag back to
     * false.
     */
    public void setOrangeDisassociateShown() {
        orangeDisassociateShown = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_DISASSOCIATE_SHOWN, orangeDisassociateShown)
                    .commit();
        }
    }

    public boolean isOrangeFranceUnavailable() {
        return orangeFranceUnavailable;
    }

    /**
     * No method in this class clears this flag, so once committed it stays true on every later
     * load.
     */
    public void setOrangeFranceUnavailable() {
        orangeFranceUnavailable = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_FRANCE_UNAVAILABLE, orangeFranceUnavailable)
                    .commit();
        }
    }

    /**
     * Writes only when the cached flag is set, avoiding a commit when nothing changes.
     */
    public void clearOrangeDisassociateShown() {
        if(orangeDisassociateShown) {
            orangeDisassociateShown = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(ORANGE_DISASSOCIATE_SHOWN, orangeDisassociateShown)
                        .commit();
            }
        }
    }

    public boolean isOrangeAssociateShown() {
        return orangeAssociateShown;
    }

    /**
     * Paired with clearOrangeAssociateShown, the only path back to false.
     */
    public void setOrangeAssociateShown() {
        orangeAssociateShown = true;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_ASSOCIATE_SHOWN, orangeAssociateShown)
                    .commit();
        }
    }

    public void clearOrangeAssociateShown() {
        if(orangeAssociateShown) {
            orangeAssociateShown = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(ORANGE_ASSOCIATE_SHOWN, orangeAssociateShown)
                        .commit();
            }
        }
    }

    public boolean isWelcomeToPremiumTrialShown() {
        return welcomeToPremiumTrialShown;
    }

    /**
     * No clear method exists for this flag, so it only ever goes from false to true.
     */
    public void setInvitedToTrialShown() {
        invitedToTrialShown = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(INVITED_TO_TRIAL_SHOWN_KEY, invitedToTrialShown)
                    .commit();
        }
    }

    public boolean isInvitedToTrialShown() {
        return invitedToTrialShown;
    }

    /**
     * Commits a literal key with the value true; no field of this class caches it.
     */
    public void setWalkthroughShown() {
        if(prefs != null) {
            prefs.edit()
                    .putBoolean("WalkthroughShown", true)
                    .commit();
        }
    }

    public boolean isOrangePremiumActivated() {
        return orangePremiumActivated;
    }

    /**
     * One-way, like setOrangeFranceUnavailable: no method here resets it.
     */
    public void setOrangePremiumActivated() {
        orangePremiumActivated = true;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_FR_PREMIUM_ACTIVATED, orangePremiumActivated)
                    .commit();
        }
    }

    public boolean isOrangeFranceWalkthroughShown() {
        return orangeFranceWalkthroughShown;
    }

    /**
     * Reset by clearOrangeFranceWalkthroughShown, which writes only when the cached flag is true.
     */
    public void setOrangeFranceWalkthroughShown() {
        orangeFranceWalkthroughShown = true;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_FR_WALKTHROUGH_SHOWN, orangeFranceWalkthroughShown)
                    .commit();
        }
    }

    public void clearOrangeFranceWalkthroughShown() {
        if(orangeFranceWalkthroughShown) {
            orangeFranceWalkthroughShown = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(ORANGE_FR_WALKTHROUGH_SHOWN, orangeFranceWalkthroughShown)
                        .commit();
            }
        }
    }

    public boolean isOrangeAuthChecked() {
        return orangeAuthChecked;
    }

    /**
     * Reset by clearOrangeAuthChecked; while a store exists, both methods keep the cached field
     * and the stored key equal.
     */
    public void setOrangeAuthChecked() {
        orangeAuthChecked = true;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_AUTHCHECKED, orangeAuthChecked)
                    .commit();
        }
    }

    public void clearOrangeAuthChecked() {
        if(orangeAuthChecked) {
            orangeAuthChecked = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(ORANGE_AUTHCHECKED, orangeAuthChecked)
                        .commit();
            }
        }
    }

    public boolean isOrangePremiumCheckedFromWebView() {
        return orangePremiumCheckedFromWebView;
    }

    /**
     * Reset by clearOrangePremiumCheckedFromWebView, which follows the same write-only-if-set
     * rule.
     */
    public void setOrangePremiumCheckedFromWebView() {
        orangePremiumCheckedFromWebView = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(ORANGE_PREMIUM_CHECKED_FROM_WEBVIEW, orangePremiumCheckedFromWebView)
                    .commit();
        }
    }

    public void clearOrangePremiumCheckedFromWebView() {
        if(orangePremiumCheckedFromWebView) {
            orangePremiumCheckedFromWebView = false;
            if(prefs != null) {
                prefs.edit()
                        .putBoolean(ORANGE_PREMIUM_CHECKED_FROM_WEBVIEW, orangePremiumCheckedFromWebView)
                        .commit();
            }
        }
    }

    public boolean isBinaryAcquisitionShown() {
        return binaryAcquisitionShown;
    }

    /**
     * The binary acquisition, signal flare, lock cam and theft alert opt-in flags have setters but
     * no clear methods, so each stays true once set.
     */
    public void setBinaryAcquisitionShown() {
        binaryAcquisitionShown = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(BINARY_ACQUISITION_SHOWN_KEY, binaryAcquisitionShown)
                    .commit();
        }
    }

    public boolean isSignalFlareOptInShown() {
        return signalFlareOptInShown;
    }

    public void setSignalFlareOptInShown() {
        signalFlareOptInShown = true;
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(SIGNAL_FLARE_OPTIN_SHOWN_KEY, signalFlareOptInShown)
                    .commit();
        }
    }

    public boolean isLockCamOptInShown() {
        return lockCamOptInShown;
    }

    public void setLockCamOptInShown() {
        lockCamOptInShown = true;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(LOCK_CAM_OPTIN_SHOWN_KEY, lockCamOptInShown)
                    .commit();
        }
    }

    public boolean isTheftAlertsOptInShown() {
        return theftAlertsOptInShown;
    }

    public void setTheftAlertsOptInShown() {
        theftAlertsOptInShown = true;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(THEFT_ALERTS_OPTIN_SHOWN, theftAlertsOptInShown)
                    .commit();
        }
    }

    /**
     * True on a fresh install because loadPreferences defaults this key to true rather than false.
     */
    public boolean isSideloadNotificationShown() {
        return sideloadNotificationShown;
    }

    /**
     * Unlike the other flag setters, it takes the value. On every call, even with a null store, it
     * builds a SideloadNotificationScheduler on the application context and calls scheduleIfNeeded
     * after the value is stored.
     */
    public void setSideloadNotificationShown(boolean sideloadNotificationShown) {
        this.sideloadNotificationShown = sideloadNotificationShown;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(SIDELOAD_NOTIFICATION_SHOWN_KEY, this.sideloadNotificationShown)
                    .commit();
        }

        // re-evaluate the sideload notification
        new SideloadNotificationScheduler(LookoutApplication.getContext()).scheduleIfNeeded();
    }

    /**
     * The stored flag is read first, but on an internal build with the debug override enabled the
     * override wins: a stored true with the override set to false returns false, while
     * non-internal builds return the stored flag.
     */
    public boolean isPreloadedDevice() {
        boolean preloaded = hasPreloadFlag("Preloaded");

        if (BuildFlags.isInternalBuild() && DebugSettingsActivity.isPreloadedOverrideEnabled()) {
            return DebugSettingsActivity.isPreloadedOverride();
        }

        return preloaded;
    }

    /**
     * One-way: nothing in this class sets it back to false; activateIfReady calls it once the
     * activation status reports activated.
     */
    public void setUserActivated() {
        userActivated = true;
        if (prefs != null) {
            SharedPreferences.Editor e = prefs.edit();
            e.putBoolean(USER_ACTIVATED_KEY, userActivated);
            e.commit();
        }
    }

    public boolean isUserActivated() {
        return userActivated;
    }

    /**
     * Caches the argument as given; a null argument is cached as null, but putString with null
     * removes the key, so after the next load the field holds the empty default instead.
     */
    public void setSmsStaticToken(String smsStaticToken) {
        this.smsStaticToken = smsStaticToken;
        if (prefs != null) {
            SharedPreferences.Editor e = prefs.edit();
            e.putString(SMS_STATIC_TOKEN, smsStaticToken);
            e.commit();
        }
    }

    public String getSmsStaticToken() {
        return smsStaticToken;
    }

    /**
     * Null is stored and reloaded as null, since the key is removed and its load default is also
     * null.
     */
    public void setAdmPushToken(String admPushToken) {
        this.admPushToken = admPushToken;
        if (prefs != null) {
            SharedPreferences.Editor e = prefs.edit();
            e.putString(ADM_PUSH_TOKEN, admPushToken);
            e.commit();
        }
    }

    public String getAdmPushToken() {
        return admPushToken;
    }

    /**
     * Same null behaviour as setSmsStaticToken: null is cached now, and the empty default comes
     * back after the next load.
     */
    public void setPurchaseAuthToken(String purchaseAuthToken) {
        this.purchaseAuthToken = purchaseAuthToken;
        if (prefs != null) {
            SharedPreferences.Editor e = prefs.edit();
            e.putString(PURCHASE_AUTH_TOKEN, purchaseAuthToken);
            e.commit();
        }
    }

    public String getPurchaseAuthToken() {
        return purchaseAuthToken;
    }

    /**
     * Returns any previously stored value, or -1 if none is found
     *
     * @return The stored value or -1 if none was stored
     */
    public int getSplitTestingValue () {
        // Starting at -1 lets an absent key and a null store give the same result.
        int returnValue = -1;
        if (prefs != null) {
            returnValue = prefs.getInt(SPLIT_TESTING_VALUE_KEY, -1);
        } else {
            AppLogger.logError("globalPrefs was null");
        }
        return returnValue;
    }

    /**
     * Used to check if the split testing install test number has previously been stored
     *
     * @return True if a split testing install test number has been previously stored
     */
    public boolean hasSplitTestingInstallTestNumber () {
        // Tests presence only, so any stored string counts, whatever its content.
        if (prefs != null) {
            return prefs.contains(SPLIT_TESTING_INSTALL_TEST_NUMBER_KEY);
        } else {
            AppLogger.logError("globalPrefs was null");
            return false;
        }
    }

    /**
     * Stores the split testing install test number value
     *
     * @param value The value that should be stored
     */
    public void setSplitTestingInstallTestNumber (String value) {
        // A null value makes putString remove the key, after which
        // hasSplitTestingInstallTestNumber returns false.
        if (prefs != null) {
            prefs.edit()
                    .putString(SPLIT_TESTING_INSTALL_TEST_NUMBER_KEY, value)
                    .commit();
        } else {
            AppLogger.logError("globalPrefs was null. No value stored");
        }
    }

    /**
     * Returns whether or not the Sms count has been sent.
     *
     * @return True if the count is sent or prefs is null. Otherwise it is false.
     */
    public boolean isSmsCountSent () {
        // Because this returns true without a store, a caller that sends only when this is false
        // does nothing in that case.
        if (prefs != null) {
            return prefs.getBoolean(SMS_COUNT_SENT_KEY, false);
        } else {
            return true;
        }
    }

    public void setSmsCountSent (boolean hasBeenSent) {
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(SMS_COUNT_SENT_KEY, hasBeenSent)
                    .commit();
        } else {
            AppLogger.logError("globalPrefs was null. Sms count sent not set");
        }
    }

    /**
     * Returns whether or not the 7 day Sms count has been sent.
     *
     * @return True if the count is sent or prefs is null. Otherwise it is false.
     */
    public boolean isSms7DayCountSent () {
        // Same null-store rule as isSmsCountSent, using the separate seven-day key.
        if (prefs != null) {
            return prefs.getBoolean(SMS_7DAY_COUNT_SENT_KEY, false);
        } else {
            return true;
        }
    }

    public void setSms7DayCountSent (boolean hasBeenSent) {
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(SMS_7DAY_COUNT_SENT_KEY, hasBeenSent)
                    .commit();
        } else {
            AppLogger.logError("globalPrefs was null. Sms 7 day count sent not set");
        }
    }


    /**
     * Returns the stored computed value
     *
     * @return The computed value, or null if none was stored
     */
    public String getComputedValue () {
        String value = null;
        if (prefs != null) {
            // Null is the default, so an absent key and a null store both yield null.
            value = prefs.getString(COMPUTED_VALUE_KEY, null);
        } else {
            AppLogger.logError("globalPrefs was null");
        }
        return value;
    }

    /**
     * Used to store the computed value
     *
     * @param value The value to store
     */
    public void setComputedValue (String value) {
        // A null value removes the key, so getComputedValue then returns null.
        if (prefs != null) {
            prefs.edit()
                    .putString(COMPUTED_VALUE_KEY, value)
                    .commit();
        } else {
            AppLogger.logError("globalPrefs was null. Computed value could not be stored");
        }
    }

    /**
     * Reads the plan from PremiumSubscription on every call; PRO, PRO_BETA, TRIAL, CHARTER and
     * GRACE count, while FREE, BETA and UNDIFFERENTIATED do not. For example, GRACE gives true and
     * BETA gives false. SubscriptionInfo.isPaidPlan treats UNDIFFERENTIATED as paid, so the two
     * checks can disagree.
     */
    public boolean isPremiumPlan() {
        PlanType plan = PremiumSubscription.getInstance().getPlanType();
        return (plan == PlanType.PRO || plan == PlanType.PRO_BETA ||
                plan == PlanType.TRIAL || plan == PlanType.CHARTER || plan == PlanType.GRACE);
    }

    /**
     * Returns the last time that the user logged in
     *
     * @return The last time that the user logged in
     */
    public long getLoggedInTime () {
        // Returns -1 both when nothing is stored and when the store is null.
        long returnValue = -1;
        if (prefs != null) {
            returnValue = prefs.getLong(LOGGED_IN_TIME_KEY, -1);
        } else {
            AppLogger.logError("globalPrefs was null");
        }
        return returnValue;
    }

    public void setLoggedInTime (long loggetInTime) {
        if (prefs != null) {
            prefs.edit()
                    .putLong(LOGGED_IN_TIME_KEY, loggetInTime)
                    .commit();
        } else {
            AppLogger.logError("globalPrefs was null. No value stored");
        }
    }

    /**
     * An absent stored day defaults to 9999. The result is true only when the stored day is
     * greater than currentDay and either currentTimeMillis is less than currentDay, or it equals
     * currentDay and DateUtils.matchesHour accepts hour. For example, stored 10, currentDay 5 and
     * currentTimeMillis 3 give true, while stored 5 gives false whatever the other arguments.
     */
    public boolean isWarningClearedForDay (Context context, long currentTimeMillis, int currentDay, int hour) {
        boolean returnValue = false;
        if (prefs != null) {
            int dayValue = prefs.getInt(HAS_CLEARED_WARNING_VALUE_KEY, 9999);
            if (dayValue > currentDay
                    && ((currentTimeMillis == currentDay && DateUtils.matchesHour(context, hour))
                        || currentTimeMillis < currentDay)) {
                returnValue = true;
            }
        } else {
            AppLogger.logError("globalPrefs was null");
        }
        return returnValue;
    }

    /**
     * Sets the day compared by isWarningClearedForDay; with a null store nothing is written and
     * nothing is logged.
     */
    public void setClearedWarningDay (int value) {
        if (prefs != null) {
            prefs.edit().putInt(HAS_CLEARED_WARNING_VALUE_KEY, value).commit();
        }
    }

    /**
     * True when the stored day exceeds currentDay: stored 12 with currentDay 11 gives true, and
     * with currentDay 12 gives false. An absent key reads as 9999, giving true for any currentDay
     * below that.
     */
    public boolean isWarningTrackedForDay (int currentDay) {
        boolean returnValue = false;
        if (prefs != null) {
            int dayValue = prefs.getInt(HAS_TRACKED_WARNING_VALUE_KEY, 9999);
            if (dayValue > currentDay) {
                returnValue = true;
            }
        } else {
            AppLogger.logError("globalPrefs was null");
        }
        return returnValue;
    }

    /**
     * Sets the day read by isWarningTrackedForDay; silently skipped with a null store.
     */
    public void setTrackedWarningDay (int value) {
        if (prefs != null) {
            prefs.edit().putInt(HAS_TRACKED_WARNING_VALUE_KEY, value).commit();
        }
    }

    public void setClearedPrivacyScanDay (int value) {
        if (prefs != null) {
            prefs.edit().putInt(HAS_CLEARED_PRIVACY_SCAN_VALUE_KEY, value).commit();
        }
    }

    /**
     * True when either of two preload flags is set; both are looked up in PreloadSettings on every
     * call.
     */
    public boolean isKindleDevice() {
        return hasPreloadFlag("kindle") ||
                hasPreloadFlag("firePhone");
    }

    public boolean isAmazonMarketplaceApp() {
        return hasPreloadFlag("amazonMarketplaceApp");
    }

    public boolean isNotUserActivated() {
        return !isUserActivated();
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    /**
     * One-way: no method in this class sets the cached flag back to false.
     */
    public void setNewUser() {
        isNewUser = true;
        if (prefs != null) {
            final SharedPreferences.Editor e = prefs.edit();
            e.putBoolean(IS_NEW_USER_KEY, isNewUser);
            e.commit();
        }
    }

    /**
     * Inherits the debug override from isPreloadedDevice, so on internal builds the override can
     * change the result for a non-activated user.
     */
    public boolean isPreloadedAndNotActivated() {
        return isPreloadedDevice() && isNotUserActivated();
    }

    /**
     * Differs from isPreloadAutoscanPending only by the stub-account branch: a stub account
     * qualifies even if it is activated or the autoscan flag is unset, so an activated stub
     * account is eligible but not pending.
     */
    public boolean isPreloadAutoscanEligible() {
        return (isPreloadAutoscanFlagSet() && isNotUserActivated())
                || isStubAccount();
    }

    public boolean isPreloadAutoscanPending() {
        return isPreloadAutoscanFlagSet() && isNotUserActivated();
    }

    public boolean isPreloadAutoscanFlagSet() {
        return getPreloadFlags().getBoolean("preloadAutoscanFlagSet");
    }

    public String getPreloadTargetMarketChannel() {
        // Fill on miss: the preload value is used when present; otherwise AppServices is asked,
        // and the answer is saved back into the preload flags for later calls.
        String targetMarketChannel = getPreloadFlags().getString("preloadTargetMarketChannel");
        if (TextUtils.isEmpty(targetMarketChannel)) {
            try {
                AppServices service = AppServices.getInstance();
                targetMarketChannel = service.getTargetMarketChannel();
                // If the service also returns an empty channel, that is saved too, and the next
                // call asks the service again because the value is still empty.
                getPreloadFlags().putString2("preloadTargetMarketChannel", targetMarketChannel);
            } catch (ConfigException e) {
                // On ConfigException nothing is saved, and the method returns the value read from
                // the preload flags, which may be null or empty.
                AppLogger.logError("Unable to retrieve target marget channel from native code", e);
            }
        }
        return targetMarketChannel;
    }

    public boolean isInstallScanEnabled() {
        // The stored name comes from a string resource; an absent key means enabled, and a null
        // store means disabled.
        return (prefs != null) ? prefs.getBoolean(
                LookoutApplication.getResString(R.string.key_unregautoscan_installscan), true) : false;
    }

    public boolean isWeeklyScanEnabled() {
        return (prefs != null) ? prefs.getBoolean(
                LookoutApplication.getResString(R.string.key_unregautoscan_weeklyscan), true) : false;
    }

    /**
     * Needs autoscan eligibility plus at least one scan switch; with no stored switches both
     * default to true, so an eligible device scans by default, and storing both as false turns
     * this off.
     */
    public boolean isAutoScanEnabled() {
        return isPreloadAutoscanEligible() && (isInstallScanEnabled() || isWeeklyScanEnabled());
    }

    public boolean isPreloadAutoScanOff() {
        // Because both switches default to true, this stays false on a preloaded, non-activated
        // device until both are explicitly stored as false.
        return isPreloadedAndNotActivated() && !isInstallScanEnabled() && !isWeeklyScanEnabled();
    }

    /**
     * Stores whether the install scan is enabled
     *
     * @param enabled true if enabled
     * @return true if the value was stored
     */
    public boolean setInstallScanEnabled(boolean enabled) {
        boolean success = false;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(LookoutApplication.getResString(R.string.key_unregautoscan_installscan), enabled)
                    .commit();
            // Success reflects only that a store exists; the boolean returned by commit is not
            // passed on.
            success = true;
        }
        return success;
    }

    public boolean setWeeklyScanEnabled(boolean enabled) {
        boolean success = false;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(LookoutApplication.getResString(R.string.key_unregautoscan_weeklyscan), enabled)
                    .commit();
            success = true;
        }
        return success;
    }

    /**
     * Same return rule as the scan setters, for the file scan setting whose key comes from a
     * string resource.
     */
    public boolean setAvFileScanEnabled(boolean enabled) {
        boolean success = false;
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(LookoutApplication.getResString(R.string.av_file_scan_setting_key), enabled)
                    .commit();
            success = true;
        }
        return success;
    }

    public boolean isIc2Enabled() {
        // Goes through getSharedPreferences2 with no null check and defaults to false when the ic2
        // key is absent.
        return this.getSharedPreferences2().getBoolean("ic2", false);
    }

    public void setIc2Enabled(boolean value) {
        this.getSharedPreferences2().edit().putBoolean("ic2", value).commit();
    }

    public void checkActivationStatus(CoreService service, ActivationListener analytics) {
        // Acts only when the cached flag says the user is activated. If AppServices then reports
        // FLXC_REG_ACTIVATING or FLXC_REG_ACTIVATED, it logs an error and stops the service; any
        // other status does nothing. Every exception, including one from a null status in the
        // switch, is caught and logged, so the method never throws.
        try {
            if (isUserActivated()) {
                AppServices aswrapper = AppServices.getInstance();

                ActivationStatus astatus = aswrapper.getActivationStatus();
                switch (astatus) {
                    case FLXC_REG_ACTIVATING:
                    case FLXC_REG_ACTIVATED:
                        AppLogger.logError("Misaligned activation status");
                        service.stop();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            AppLogger.logError("Activation status", e);
        }
    }

    public void activateIfReady() {
        // Only moves the flag from false to true; when the status is not activated nothing
        // happens, and an already-activated user is not rechecked here.
        if (!isUserActivated() && AppServices.getInstance().getActivationStatus().isActivated()) {
            setUserActivated();
        }
    }

    public boolean isSprintRetailPremium() {
        // Returns the value cached at construction, not the store key that
        // isSprintRetailPremiumStatus reads on each call.
        return this.sprintRetailPremium;
    }

    public void handlePremiumStateUpdate() {
        // The && short-circuits, so the first-message marker is consumed only for a FREE plan. On
        // the first FREE update, consume returns true, so the welcome flags stay and the digest is
        // scheduled if the network is up; every later FREE update clears both welcome flags. Any
        // non-FREE plan schedules the digest when the network is available.
        boolean shouldClearWelcomeChecks = (PremiumSubscription.getInstance().getPlanType() == PlanType.FREE ) && !consumeFirstPremiumStateMessage();
        if (shouldClearWelcomeChecks) {
            clearWelcomeToPremiumShown();
            clearWelcomeToPremiumTrialShown();
        } else if (ConnectivityUtils.isNetworkAvailable()) {
            // schedule the job if the plan is premium or if the plan is free and the free state
            // message has never been received
            SmsWeeklyDigestService.scheduleDigest();
        }
    }

    // First call returns true and subsequent call will return false
    private synchronized boolean consumeFirstPremiumStateMessage() {
        // Uses the default preferences of the application context rather than this instance's
        // prefs, so every instance shares one marker.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext());
        String firstPremiumStateMessageKey = "has_ever_received_a_premium_state_message";
        boolean hasReceivedFirstEvent = prefs.getBoolean(firstPremiumStateMessageKey, false);
        // The method is synchronized, so the read and the write happen together, and only one
        // concurrent caller on this instance gets true.
        if(hasReceivedFirstEvent == false) {
            prefs.edit().putBoolean(firstPremiumStateMessageKey, true).commit();
            return true;
        }
        return false;
    }

    /**
     * Stores whether the Sprint retail premium message was shown
     * @param sprintRetailPremiumshown boolean value to be set in prefs
     */
    public void setWasSprintRetailPremiumShown (boolean sprintRetailPremiumshown) {
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(SPRINT_RETAIL_PREMIUM_SHOWN, sprintRetailPremiumshown)
                    .commit();
        }
    }

    public boolean isWasSprintRetailPremiumShown () {
        return (prefs != null) ? prefs.getBoolean(SPRINT_RETAIL_PREMIUM_SHOWN, false) : false;
    }

    /**
     * Stores the Sprint retail premium status
     * @param sprintCurrentRetailPremium boolean value to be set in prefs
     */
    public void setSprintRetailPremiumStatus (boolean sprintCurrentRetailPremium) {
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(SPRINT_PREMIUM, sprintCurrentRetailPremium)
                    .commit();
        }
    }

    public boolean isSprintRetailPremiumStatus () {
        return (prefs != null) ? prefs.getBoolean(SPRINT_PREMIUM, false) : false;
    }

    public boolean isSprintSmsSharedChecked () {
        return (prefs != null) ? prefs.getBoolean(SPRINT_SMS_SHARED_CHECKED, false) : false;
    }

    /**
     * One-way: the key is only ever written as true.
     */
    public void setSprintSmsFound() {
        if(prefs != null){
            prefs.edit()
            .putBoolean(SPRINT_SMS_FOUND_KEY, true)
            .commit();
        }
    }

    public boolean isSprintSmsFound(){
        // Reads prefs directly without a null check, so it needs a store.
        return prefs.getBoolean(SPRINT_SMS_FOUND_KEY, false);
    }

    public boolean isAvSmsScanEnabled () {
        // Reads the singleton's store through getInstance, not this instance's prefs; an absent
        // key means enabled.
        return (getInstance().prefs != null) ? getInstance().prefs.getBoolean("av_sms_scan", true) : false;
    }

    public void setSprintOptOutFromDashboardShown () {
        // Caches true and commits it; no method here clears the flag.
        this.sprintOptOutFromDashboardShown = true;
        if(prefs != null){
            prefs.edit()
            .putBoolean(SPRINT_USER_SHOWN, true)
            .commit();
        }
    }

    public boolean isSprintOptOutFromDashboardShown () {
        return this.sprintOptOutFromDashboardShown;
    }

    private final static String SAFE_BROWSING_DELAY_TRACKED_KEY = "safeBrowsingDelayTracked";
    public void setSafeBrowsingDelayTracked () {
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(SAFE_BROWSING_DELAY_TRACKED_KEY, true)
                    .commit();
        }
    }

    public boolean isSafeBrowsingDelayTracked () {
        return (prefs != null) ? prefs.getBoolean(SAFE_BROWSING_DELAY_TRACKED_KEY, false) : false;
    }

    public boolean isBackupOnWifi() {
        // Lazy load under lock: the first call reads the stored value, falling back to
        // isDefaultBackupOnWifi, and caches it. For example, a tablet with nothing stored gets
        // true. Later changes written to the store by anything other than setBackupOnWifi are not
        // seen.
        synchronized (lock) {
            if (backupOnWifi == null) {
                boolean backupOnWifiDefault = isDefaultBackupOnWifi();
                // Reads the singleton's store, not this instance's prefs.
                SharedPreferences prefs = PremiumPrefs.getInstance().prefs;
                backupOnWifi = prefs.getBoolean("backup_on_wifi", backupOnWifiDefault);
            }
        }
        // Returned outside the lock; the field is volatile and is never set back to null, so the
        // value assigned inside the block is visible here.
        return backupOnWifi;
    }

    public void setBackupOnWifi(Boolean value) {
        // Writes the store before the cache, so if the write throws, the cache keeps its old
        // value; value must be non-null because putBoolean unboxes it.
        synchronized (lock) {
            SharedPreferences prefs = PremiumPrefs.getInstance().prefs;
            prefs.edit().putBoolean("backup_on_wifi", value).commit();
            backupOnWifi = value;
        }
    }

    public void setFirstOtaPullScheduled(Boolean value) {
        // Uses the private antivirus store rather than prefs; a null value throws when unboxed for
        // putBoolean.
        LookoutApplication.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE).edit().putBoolean(ANTIVIRUS_FIRST_OTA_PULL_SCHEDULED, value).commit();
    }

    public boolean isFirstOtaPullScheduled() {
        SharedPreferences prefs = LookoutApplication.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        return prefs.getBoolean(ANTIVIRUS_FIRST_OTA_PULL_SCHEDULED, false);
    }

    public boolean isUpdatedFromStubAccount() {
        // No null check on prefs; an absent key reads as false.
        return prefs.getBoolean(USER_UPDATED_FROM_STUB_ACCOUNT, Boolean.FALSE);
    }

    public void setUpdatedFromStubAccount(boolean updatedToFullAccount) {
        prefs.edit().putBoolean(USER_UPDATED_FROM_STUB_ACCOUNT, updatedToFullAccount).commit();
    }

    public boolean isStubAccount() {
        // Feeds isPreloadAutoscanEligible, where true makes the account eligible regardless of
        // activation or the autoscan flag.
        return prefs.getBoolean(IS_STUB_ACCOUNT, Boolean.FALSE);
    }

    public boolean setStubAccount(boolean isStubAccount) {
        // Unlike most setters here, it returns the commit result, so callers can tell whether the
        // write reached disk.
        return prefs.edit().putBoolean(IS_STUB_ACCOUNT, isStubAccount).commit();
    }

    private static final String METRO_PCS_PREMIUM = "wasMetroPCSPremiumShown";
    /**
     * One-way: only true is ever written.
     */
    public void setMetroPcsPremiumShown () {
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(METRO_PCS_PREMIUM, true)
                    .commit();
        }
    }

    public boolean isMetroPcsPremiumShown () {
        return prefs.getBoolean(METRO_PCS_PREMIUM, false);
    }

    public boolean isDefaultBackupOnWifi() {
        // Tablets and devices that DeviceUtils reports as Wi-Fi only default to true;
        // isBackupOnWifi uses this only when no value is stored.
        return DeviceUtils.getInstance().isTablet() || DeviceUtils.getInstance().hasWifiOnly(LookoutApplication.getContext());
    }

    public void setWidgetEnabled(boolean enabled) {
        // The cache is updated only after a commit and only when a store exists, so without a
        // store isWidgetEnabled keeps its loaded value.
        if(prefs != null) {
            prefs.edit()
                    .putBoolean(IS_WIDGET_ENABLED, enabled)
                    .commit();
            widgetEnabled = enabled;
        }
    }

    public boolean isWidgetEnabled() {
        return widgetEnabled;
    }
}
