/*
 * Keeps a repeating alarm that starts SideloadNotificationService every 14 days in step with
 * eligibility, which needs all three checks to pass. A boolean in default shared preferences
 * records that the alarm is set, so scheduleIfNeeded() arms it only once. updateSchedule() cancels
 * the alarm and clears the flag when eligibility is lost, so a later call can arm it again.
 */
package com.peltara.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.preload.PremiumPrefs;
import com.peltara.utils.CacheManager;
import com.peltara.utils.DeviceUtils;
import com.peltara.utils.SystemConfig;

public class SideloadNotificationScheduler {
    private final Context context;
    private final DeviceUtils featureGate;
    private final PremiumPrefs licenseState;
    private final SharedPreferences prefs;
    private final AlarmManager alarmManager;
    private final CacheManager notificationHelper;
    private final SystemConfig eligibility;
    private final PendingIntent pendingIntent;

    public SideloadNotificationScheduler(Context context) {
        this.context = context;

        featureGate = DeviceUtils.getInstance();
        licenseState = PremiumPrefs.getInstance();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        alarmManager = (AlarmManager)context.getSystemService(
            Context.ALARM_SERVICE);
        notificationHelper = CacheManager.getInstance();
        eligibility = new SystemConfig();
        
        Intent intent = new Intent(context, SideloadNotificationService.class);
        // Request code 0 and the same intent give a matching PendingIntent each time, so cancel()
        // removes the alarm set by scheduleIfNeeded(). FLAG_IMMUTABLE is required from Android 12 on.
        pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * When eligible this only enables the helper; arming the alarm is left to scheduleIfNeeded().
     */
    public synchronized void updateSchedule() {
        if (isEligible()) {
            notificationHelper.enable(context);
        } else {
            setScheduled(false);
            alarmManager.cancel(pendingIntent);
            notificationHelper.disable(context);
        }
    }

    /**
     * Returns true only when it set a new alarm; synchronized so two calls on one instance cannot
     * both see the flag unset and arm twice.
     */
    public synchronized boolean scheduleIfNeeded() {
        if (!isEligible() || isScheduled())
            return false;

        setScheduled(true);
        // RTC fires on wall-clock time without waking the device, and the first run is due at
        // once.
        alarmManager.setRepeating(
            AlarmManager.RTC, System.currentTimeMillis(),
            AlarmManager.INTERVAL_DAY * 14, pendingIntent);

        return true;
    }

    /**
     * The checks run in order and stop at the first false.
     */
    public boolean isEligible() {
        return (featureGate.isSupportedDevice(context) &&
                eligibility.isAllowed() &&
                licenseState.isSideloadNotificationShown());
    }

    public boolean isScheduled() {
        return prefs.getBoolean("SideloadNotificationScheduled", false);
    }

    public void setScheduled(boolean scheduled) {
        prefs.edit().putBoolean(
            "SideloadNotificationScheduled", scheduled).commit();
    }
}
