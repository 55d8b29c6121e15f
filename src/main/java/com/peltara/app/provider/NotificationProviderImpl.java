package com.peltara.app.provider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.peltara.gadgetguardian.R;
import com.peltara.security.assessment.model.Assessment;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the app's notifications through the platform's NotificationManager, each under its
 * assessment code or id as the tag.
 */
public class NotificationProviderImpl implements NotificationProvider
{
    private static final String CHANNEL = "alerts";
    private static final int ID = 1;

    private final NotificationManager manager;
    private final Set<String> ongoing = new HashSet<String>();

    public NotificationProviderImpl(Context context)
    {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void initialize(Context context)
    {
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.short_application_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private Notification.Builder builder(Context context, String title)
    {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        return builder.setSmallIcon(R.drawable.ic_stat_notify_default_small)
                .setContentTitle(title != null ? title : context.getString(R.string.short_application_name));
    }

    @Override
    public void show(Context context, String assessmentCode)
    {
        initialize(context);
        manager.notify(assessmentCode, ID, builder(context, null).setContentText(assessmentCode).build());
    }

    @Override
    public void showDetailed(Context context, String assessmentCode, String title, Assessment assessment)
    {
        initialize(context);
        String text = assessment != null && assessment.getName() != null ? assessment.getName() : assessmentCode;
        manager.notify(assessmentCode, ID, builder(context, title).setContentText(text).build());
    }

    @Override
    public synchronized void showOngoing(Context context, String id, String title, boolean progress)
    {
        initialize(context);
        Notification.Builder builder = builder(context, title).setOngoing(true);
        if (progress) {
            builder.setProgress(0, 0, true);
        }
        manager.notify(id, ID, builder.build());
        ongoing.add(id);
    }

    /**
     * Removes the ongoing notifications, whose work has ended when this is called.
     */
    @Override
    public synchronized void update(Context context)
    {
        for (String id : ongoing) {
            manager.cancel(id, ID);
        }
        ongoing.clear();
    }

    @Override
    public void cancel(String assessmentCode)
    {
        manager.cancel(assessmentCode, ID);
    }

    @Override
    public synchronized void dismiss(Context context, String id)
    {
        dismissTag(id);
    }

    @Override
    public synchronized void dismissAll(Context context)
    {
        manager.cancelAll();
        ongoing.clear();
    }

    @Override
    public synchronized void dismissTag(String id)
    {
        manager.cancel(id, ID);
        ongoing.remove(id);
    }
}
