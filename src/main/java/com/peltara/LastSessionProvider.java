package com.peltara;

import android.content.Context;

/**
 * A provider class that gives access to the last session timestamp.
 */
public class LastSessionProvider {

    /**
     * Returns the timestamp
     * @param context the context.
     * @return the timestamp the last session completed.
     */
    public long getLastSessionTimestamp(Context context) {
        // Passes the context and the reference calendar's time in milliseconds to the application
        // lookup.
        return LookoutApplication.getLastSessionCompleteTimestamp(context, ForceConnectionReceiver.getReferenceCalendar().getTimeInMillis());
    }
}
