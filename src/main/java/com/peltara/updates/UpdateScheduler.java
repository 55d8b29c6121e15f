package com.peltara.updates;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;
import com.peltara.services.PolicyDownloaderService;

/**
 * Times the update checks: the early one, soon after the app is set up, and the recurring one.
 * Each alarm runs a policy update check after its delay; a delay set here replaces the default
 * until its preference is removed. The time an alarm is due is kept under the alarm's key.
 */
public class UpdateScheduler {

    public static final String EARLY_ALARM = "earlyUpdateCheckAlarmTime";
    public static final String RECURRING_ALARM = "recurringUpdateCheckAlarmTime";
    static final String EARLY_DELAY = "earlyUpdateCheckDelayTime";
    static final String RECURRING_DELAY = "recurringUpdateCheckDelayTime";

    static final long DEFAULT_EARLY_DELAY = 5 * 60 * 1000L;
    static final long DEFAULT_RECURRING_DELAY = 18 * 60 * 60 * 1000L;

    private UpdateScheduler() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setEarlyDelay(long delayMillis) {
        prefs(LookoutApplication.getContext()).edit().putLong(EARLY_DELAY, delayMillis).commit();
    }

    public static void setRecurringDelay(long delayMillis) {
        prefs(LookoutApplication.getContext()).edit().putLong(RECURRING_DELAY, delayMillis).commit();
    }

    /**
     * Sets the alarm of the given key to run an update check after its delay.
     */
    public static void scheduleAlarm(String alarmKey, Context context) {
        SharedPreferences prefs = prefs(context);
        long delay = EARLY_ALARM.equals(alarmKey)
                ? prefs.getLong(EARLY_DELAY, DEFAULT_EARLY_DELAY)
                : prefs.getLong(RECURRING_DELAY, DEFAULT_RECURRING_DELAY);
        long time = System.currentTimeMillis() + delay;
        prefs.edit().putLong(alarmKey, time).commit();
        PolicyDownloaderService.getInstance().schedule(time, false);
    }
}
