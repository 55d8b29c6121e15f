/*
 * Builds PendingIntents that open an activity, adding FLAG_ACTIVITY_NEW_TASK when SystemConfig
 * requires it, and a NotificationCompat.Builder preset with the status icon and the strategy app
 * name as title.
 */
package com.peltara.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.peltara.branding.AppNames;
import com.peltara.branding.NotificationIcons;

public class NotificationHelper {

    /**
     * Create a PendingIntent to launch an activity.
     */
    public static PendingIntent createActivityIntent(Context context, Intent intent) {
        return createActivityIntent(context, intent, 0);
    }

    public static PendingIntent createActivityIntent(Context context, Intent intent, int flags) {
        // The flag is added to the caller's Intent object itself, so the caller sees the change
        // after the call.
        if (SystemConfig.getInstance().requiresNewTaskFlag()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return PendingIntent.getActivity(context, 0, intent, flags);
    }

    /**
     * Create a NotificationCompat.Builder to be used to create a notification for the
     * status bar icon.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context) {
        NotificationIcons icons = new NotificationIcons();
        AppNames appNames = new AppNames(context);
        return new NotificationCompat.Builder(context).setSmallIcon(icons.getStatusIcon()).setContentTitle(
                appNames.getStrategyAppName());
    }
}
