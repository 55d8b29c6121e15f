package com.peltara.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.peltara.LookoutApplication;

public class AlarmScheduler {
    /**
     * Delay in milliseconds: 10000 is ten seconds after now.
     */
    static long intervalMillis = 10000L;

    public void scheduleNext() {
        scheduleAt(System.currentTimeMillis() + intervalMillis);
    }

    public void scheduleAt(long timeInMillis) {
        Context ctx = LookoutApplication.getContext();
        Intent i = new Intent(ctx, SchedulerService.class);
        // The request code and intent are the same each time, and FLAG_UPDATE_CURRENT is used, so
        // a new alarm replaces the pending one rather than adding another. FLAG_IMMUTABLE is
        // required from Android 12 on.
        PendingIntent pi = PendingIntent.getService(ctx, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) LookoutApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when it fires.
        am.set(AlarmManager.RTC_WAKEUP, timeInMillis, pi);
    }

    public void registerTask(SchedulerTask task) {
        SchedulerService.addTask(task);
    }
}
