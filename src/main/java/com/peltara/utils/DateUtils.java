package com.peltara.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Dates are kept as "yyyy-MM-dd" and times as ISO 8601 in UTC, e.g.
 * "2013-10-19T08:30:00Z".
 */
public class DateUtils {

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    public static String formatDate(Calendar date) {
        return dateFormat().format(date.getTime());
    }

    public static Date parseDate(String date) throws ParseException {
        return dateFormat().parse(date);
    }

    /**
     * The device's current date and time.
     */
    public static Calendar getCurrentDate(Context context) {
        return Calendar.getInstance();
    }

    /**
     * Whether the device's current hour of the day (0-23) is the given one.
     */
    public static boolean matchesHour(Context context, int hour) {
        return getCurrentDate(context).get(Calendar.HOUR_OF_DAY) == hour;
    }

    /**
     * Whether more than a day has passed since the given time (milliseconds since the epoch).
     */
    public static boolean isExpired(long timestampMillis) {
        return System.currentTimeMillis() - timestampMillis > 24 * 60 * 60 * 1000L;
    }
}
