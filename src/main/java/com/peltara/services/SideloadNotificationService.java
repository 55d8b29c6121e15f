package com.peltara.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.peltara.branding.AppNames;
import com.peltara.branding.NotificationIcons;
import com.peltara.gadgetguardian.R;

/**
 * Started by SideloadNotificationScheduler's alarm: tells the user of a sideloaded app to get it
 * from the app store, whose page for the app the notification opens.
 */
public class SideloadNotificationService extends IntentService {

    static final String CHANNEL = "sideload";
    static final int ID = 0x51de;

    public SideloadNotificationService() {
        super("SideloadNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String title = new AppNames(this).getStrategyAppName();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        builder.setSmallIcon(new NotificationIcons().getStatusIcon())
                .setContentTitle(title)
                .setContentText(getString(R.string.sideload_notification_text))
                .setContentIntent(PendingIntent.getActivity(this, 0, store, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(ID, builder.build());
    }
}
