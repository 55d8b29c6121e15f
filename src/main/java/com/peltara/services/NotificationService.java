package com.peltara.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.peltara.LookoutApplication;
import com.peltara.gadgetguardian.R;
import com.peltara.ui.LoadDispatchActivity;
import com.peltara.utils.AvSettings;

/**
 * The status notification: whether the device is protected. It is shown unless the server turned
 * the default notifications off; refresh() brings it up to date.
 */
public class NotificationService extends Service {

    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(NotificationService.class);
    static final int NOTIFICATION_ID = 1;
    static final String CHANNEL = "status";

    private static android.content.SharedPreferences prefs() {
        return LookoutApplication.getContext().getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    public static void refresh() {
        Context context = LookoutApplication.getContext();
        context.startService(new Intent(context, NotificationService.class));
    }

    public static void disableDefaultNotifications() {
        prefs().edit().putBoolean("status_enabled", false).commit();
        refresh();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new NotificationThread(this, "NotificationService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void showGeneralStatus() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (!prefs().getBoolean("status_enabled", true)) {
            manager.cancel(NOTIFICATION_ID);
        } else {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(this, CHANNEL);
            } else {
                builder = new Notification.Builder(this);
            }
            boolean protectedNow = AvSettings.getInstance().isEnabled();
            builder.setSmallIcon(R.drawable.ic_stat_notify_default_small)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(protectedNow ? R.string.notification_protected
                            : R.string.notification_not_protected))
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            new Intent(this, LoadDispatchActivity.class), PendingIntent.FLAG_IMMUTABLE));
            manager.notify(NOTIFICATION_ID, builder.build());
        }
        stopSelf();
    }
}
