package com.peltara.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Telephony;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;
import com.peltara.analytics.ActivationListener;

/**
 * Once a week, counts the text messages received in the past seven days and reports the count.
 */
public class SmsWeeklyDigestService extends IntentService {

    static final long WEEK = 7 * AlarmManager.INTERVAL_DAY;

    public SmsWeeklyDigestService() {
        super("SmsWeeklyDigestService");
    }

    /**
     * Sets the weekly alarm that starts this service, the first a week from now. Setting it again
     * replaces the alarm.
     */
    public static void scheduleDigest() {
        Context context = LookoutApplication.getContext();
        PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, SmsWeeklyDigestService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + WEEK, WEEK, pi);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String since = String.valueOf(System.currentTimeMillis() - WEEK);
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, new String[] {Telephony.Sms._ID},
                    Telephony.Sms.DATE + " > ?", new String[] {since}, null);
            int count = cursor == null ? 0 : cursor.getCount();
            ActivationListener.getInstance().trackEvent("SmsWeeklyDigest", "sms_count", count);
        } catch (SecurityException e) {
            AppLogger.logError("The messages can't be read", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
