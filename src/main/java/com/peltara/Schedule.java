package com.peltara;

import com.peltara.types.DayOfWeek;
import com.peltara.types.HourPreference;
import com.peltara.types.ScheduleFrequency;

/**
 * Holds a frequency, day and hour. All are final, so a schedule never changes after construction.
 */
public abstract class Schedule
{

    public Schedule(ScheduleFrequency schedulefrequency, DayOfWeek dayofweek, HourPreference hourpreference)
    {
        frequency = schedulefrequency;
        day = dayofweek;
        time = hourpreference;
    }

    /**
     * Builds the schedule from raw numbers through the enums' lookup methods. The hour is matched
     * by findByHour.
     */
    public Schedule(int i, int j, int k)
    {
        frequency = ScheduleFrequency.fromValue(i);
        day = DayOfWeek.fromValue(j);
        time = HourPreference.findByHour(k);
    }

    public DayOfWeek getDay()
    {
        return day;
    }

    public ScheduleFrequency getFrequency()
    {
        return frequency;
    }

    public HourPreference getTime()
    {
        return time;
    }

    private final DayOfWeek day;
    private final ScheduleFrequency frequency;
    private final HourPreference time;
}
