package com.peltara.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.LookoutApplication;
import com.peltara.Schedule;
import com.peltara.scheduler.SchedulerTask;
import com.peltara.types.DayOfWeek;
import com.peltara.types.HourPreference;
import com.peltara.types.ScheduleFrequency;

/**
 * The scheduled scan of the installed packages of an activated device, once a week.
 */
public class SecurityScheduledTask implements SchedulerTask {

    private static final String KEY_LAST_SCAN = "LastSecurityScanTime";

    private SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("scheduler", Context.MODE_PRIVATE);
    }

    @Override
    public long getLastSyncTime() {
        return prefs().getLong(KEY_LAST_SCAN, 0L);
    }

    @Override
    public boolean isRecurring() {
        return true;
    }

    @Override
    public Schedule createTask() {
        return new Schedule(ScheduleFrequency.WEEKLY, DayOfWeek.NOPREF, HourPreference.NOPREF) {
        };
    }

    @Override
    public void runSync() {
        prefs().edit().putLong(KEY_LAST_SCAN, System.currentTimeMillis()).commit();
        ScannerRegistry.getInstance().start(LookoutApplication.getContext());
    }
}
