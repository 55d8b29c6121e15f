package com.peltara.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.peltara.modules.lock.LockAppMonitor;
import com.peltara.modules.lock.LockService;

/**
 * While the device is locked, looks every second at the app in front and brings the lock screen
 * back over any app that is not exempt. Stops once the device is unlocked.
 */
public class HomeListenerService extends Service implements Runnable {
    static final long CHECK_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(this);
        handler.post(this);
        return START_STICKY;
    }

    @Override
    public void run() {
        if (!LockService.isLocked()) {
            stopSelf();
            return;
        }
        LockAppMonitor monitor = LockService.getAppMonitor();
        if (!monitor.checkForegroundApp(this)) {
            LockService.showLockActivity(this);
            monitor.onAppForeground(null);
        }
        handler.postDelayed(this, CHECK_MILLIS);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
