package com.peltara.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * While it runs, the app's cloud push timer (AppServices.onCloudpushTimer) fires every
 * TIMER_MILLIS, the first time at once.
 */
public class CloudpushService extends Service {
    static final long TIMER_MILLIS = 15 * 60000L;

    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer("Cloudpush");
        timer.schedule(new CloudpushTimerTask(this), 0L, TIMER_MILLIS);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
