package com.peltara.security;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Scans a newly installed app (the package of the intent's data) for the app advisor, off the main
 * thread.
 */
public class InstallReceiverService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = intent == null || intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (packageName != null) {
            new Thread(new InstallRunnable(this, packageName), "InstallScan").start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
