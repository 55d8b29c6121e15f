/*
 * Holds safe-browsing settings as a lazily created singleton. The feature switch comes from
 * FeatureManager, and the user's choice is stored in default shared preferences. setEnabled
 * records the choice with AppServices and writes the preference. The first time it is enabled, it
 * stores an activation date in the SafeBrowsing preferences file.
 */
package com.peltara.security.safebrowsing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.peltara.ConfigException;
import com.peltara.AppServices;
import com.peltara.FeatureManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages Safe Browsing settings.
 */
public class SafeBrowsingSettings {

    /**
     * Used when the preference key is absent, so a fresh install counts as enabled.
     */
    public static final Boolean defaultEnabled = true;

    private static final Intent enableHttpIntent =
            new Intent(Intent.ACTION_VIEW, Uri.fromParts("http", "", "")).putExtra(Intent.EXTRA_TITLE, "Enable Http").addCategory(Intent.CATEGORY_BROWSABLE);

    // Singleton instance.
    private static SafeBrowsingSettings instance = null;
    private static final Logger log = LoggerFactory.getLogger(SafeBrowsingSettings.class);

    /**
     * The method is synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized SafeBrowsingSettings getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingSettings();
        }
        return instance;
    }

    public boolean isServiceEnabled() {
        return FeatureManager.getInstance().isFeatureEnabled("safe_browsing");
    }
    public boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SafeBrowsingEnabledSettingKey", defaultEnabled);
    }

    public void setEnabled(boolean enabled, Context context) {
		// If recording the choice with AppServices fails, the error is logged and the preference
		// is still written.
		try {
			AppServices.getInstance().setSafeBrowsingConfigured(enabled);
		}
		catch (ConfigException e) {
			log.error("Error in storing safe broser configured" + e);
		}

        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();

        e.putBoolean("SafeBrowsingEnabledSettingKey", enabled);
        // commit writes synchronously, so the preference is stored before the activation date is
        // checked.
        e.commit();

        SharedPreferences sharedPref = context.getSharedPreferences(
                "SafeBrowsing", Context.MODE_PRIVATE);

        // The date is written only once. Disabling leaves it in place, so re-enabling keeps the
        // original date.
        if (enabled && !sharedPref.contains("SafeBrowsingActivatedDate")) {
            SafeBrowsingManager.storeActivatedDate(sharedPref);
        }
    }
}
