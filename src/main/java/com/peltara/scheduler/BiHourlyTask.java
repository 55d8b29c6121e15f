/*
 * A Schedule fixed to bihourly frequency with no day or hour preference; SecurityLogScheduler
 * returns it from createTask.
 */
package com.peltara.scheduler;

import com.peltara.Schedule;
import com.peltara.types.DayOfWeek;
import com.peltara.types.HourPreference;
import com.peltara.types.ScheduleFrequency;

public class BiHourlyTask extends Schedule {
    public BiHourlyTask() {
        super(ScheduleFrequency.BIHOURLY, DayOfWeek.NOPREF, HourPreference.NOPREF);
    }
}
