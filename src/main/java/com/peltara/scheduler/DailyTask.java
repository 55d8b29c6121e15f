/*
 * A Schedule fixed to daily frequency with no day or hour preference; ConfigSyncScheduler returns
 * it from createTask.
 */
package com.peltara.scheduler;

import com.peltara.Schedule;
import com.peltara.types.DayOfWeek;
import com.peltara.types.HourPreference;
import com.peltara.types.ScheduleFrequency;

public class DailyTask extends Schedule {
    public DailyTask() {
        super(ScheduleFrequency.DAILY, DayOfWeek.NOPREF, HourPreference.NOPREF);
    }
}
