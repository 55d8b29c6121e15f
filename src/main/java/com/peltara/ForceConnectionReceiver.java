package com.peltara;

import java.util.Calendar;

/**
 * The time the app's connection checks measure from.
 */
public class ForceConnectionReceiver {

    /**
     * @return a calendar set to now.
     */
    public static Calendar getReferenceCalendar() {
        return Calendar.getInstance();
    }
}
