package com.peltara.utils;

import android.app.Activity;

public class TrialManager {

    private static TrialManager instance = null;

    /**
     * Stays 0 until code in this package writes it; volatile so that every thread sees the latest
     * value.
     */
    static volatile long lastTrialTime = 0;

    public static long getLastTrialTime() {
        return lastTrialTime;
    }

    public static synchronized TrialManager getInstance() {
        if (instance == null) {
            instance = new TrialManager();
        }

        return instance;
    }

    /**
     * callerTag is not used. Each call starts a new minimum-priority thread.
     */
    public void startSkipTrialThread(String callerTag) {
        SkipTrialThread th = new SkipTrialThread(this, "SkipTrial");
        th.setPriority(Thread.MIN_PRIORITY);
        th.start();
    }

    /**
     * Start an AsyncTask to check the premium state.
     *
     * @param callerTag not used
     * @param activity Activity that is requesting this, for use in a modal dialog
     */
    public void checkPremiumState(String callerTag, Activity activity) {
        // Each call creates a new task. AsyncTask.execute must be called on the main thread.
        new PremiumCheckTask(this, activity).execute((Void) null);
    }

}
