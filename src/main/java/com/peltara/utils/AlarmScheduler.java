package com.peltara.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;

import java.util.Random;

/**
 * Interface to the Android alarm system.
 */
public class AlarmScheduler {

    private static AlarmScheduler instance = null;

    /**
     * Seeded from the wall clock.
     */
    private Random random = new Random(System.currentTimeMillis());

    /**
     * Lazily created; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }

        return instance;
    }

    /**
     * Get the system AlarmManager.
     *
     * @return AlarmManager instance for this application.
     */
    public AlarmManager getAlarmManager() {
        Context context = LookoutApplication.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager;
    }

    /**
     * Set an AlarmManager alarm.
     *
     * @param alarmType
     *            not used, the alarm is always set as AlarmManager.RTC
     * @param delay
     *            number of ms to wait from now to trigger the alarm
     * @param pendingIntent
     *            action to take when alarm is triggered
     */
    public void setAlarm(int alarmType, long delay, PendingIntent pendingIntent) {
        // alarmType is ignored. RTC uses wall-clock time and does not wake a sleeping device.
        AlarmManager alarmManager = getAlarmManager();
        long currentTime = System.currentTimeMillis();
        long timeToAlarm = currentTime + delay;
        alarmManager.set(AlarmManager.RTC, timeToAlarm, pendingIntent);
    }

    /**
     * Set an AlarmManager alarm where the number of milliseconds to the alarm is randomly selected from a given range.
     *
     * @param alarmType
     *            passed on to {@link #setAlarm(int, long, PendingIntent)}
     * @param minDelay
     *            minimum number of ms to wait from now to trigger the alarm
     * @param maxDelay
     *            maximum number of ms to wait from now to trigger the alarm
     * @param pendingIntent
     *            action to take when alarm is triggered
     */
    public void setAlarmWithinRange(int alarmType, long minDelay, long maxDelay, PendingIntent pendingIntent) {
        // An invalid range only logs, and no alarm is set.
        if (maxDelay < minDelay) {
            AppLogger.logError("Invalid parameters to setWithDelayAndRange(): min=" + minDelay + ", max=" + maxDelay);
        } else {
            long delta = maxDelay - minDelay;
            // Integer.MAX_VALUE ms is about 24.8 days; longer spans are rejected because nextInt
            // takes an int.
            if (delta > Integer.MAX_VALUE) {
                AppLogger.logError("Invalid parameters to setWithDelayAndRange() (delay too long): min=" + minDelay
                        + ", max=" + maxDelay);
            } else {
                // Offset is in [0, delta), so maxDelay itself is never chosen. For example,
                // min=1000 and max=5000 give 1000 to 4999 ms, and min == max gives exactly min.
                long offset = delta > 0 ? random.nextInt((int) delta) : 0;
                setAlarm(alarmType, offset + minDelay, pendingIntent);
            }
        }
    }
}
