package com.peltara.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.peltara.LookoutApplication;
import com.peltara.app.Environment;
import com.peltara.security.ScannerRegistry;

/**
 * The autoscan of a device not yet registered, when its settings have it on: an alarm starts this
 * service a week after the last scan (at once when there has been none), and the service starts
 * the scan and sets the next alarm. A registered device is scanned by SecurityScheduledTask.
 */
public class AutoScanService extends Service {

    static final long INTERVAL = 7L * 24 * 3600 * 1000;

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("AutoScan", Context.MODE_PRIVATE);
    }

    public static void schedule() {
        if (!Environment.getInstance().getSettingsProvider().isAutoscanEnabled()) {
            return;
        }
        Context ctx = LookoutApplication.getContext();
        long next = Math.max(System.currentTimeMillis(), prefs(ctx).getLong("last_scan", 0) + INTERVAL);
        PendingIntent pending = PendingIntent.getService(ctx, 0, new Intent(ctx, AutoScanService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, next, pending);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        prefs(this).edit().putLong("last_scan", System.currentTimeMillis()).commit();
        ScannerRegistry.getInstance().start(getApplicationContext());
        schedule();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
