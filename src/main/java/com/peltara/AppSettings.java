package com.peltara;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's own settings.
 */
public class AppSettings {

    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * The referrer the app was installed from, kept in the default preferences as "referrer";
     * null when there is none.
     */
    public String getReferrer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("referrer", null);
    }

    /**
     * Opens the app's first screen, in a task of its own.
     */
    public void startApp(Context context) {
        context.startActivity(new android.content.Intent(context, com.peltara.ui.LoadDispatchActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
