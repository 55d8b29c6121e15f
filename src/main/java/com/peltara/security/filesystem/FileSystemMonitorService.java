package com.peltara.security.filesystem;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the file system monitor. Each start plans the watches from the current mounts (the
 * monitor adds only roots it did not have) and starts the monitor, on a thread of its own since
 * the first plan crawls every watched tree. Destroying the service closes the monitor.
 */
public class FileSystemMonitorService extends Service {

    private Thread planThread;

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        final Thread previous = planThread;
        planThread = new Thread("FileSystemMonitor") {
            @Override
            public void run() {
                try {
                    if (previous != null) {
                        previous.join();
                    }
                } catch (InterruptedException e) {
                    return;
                }
                FileSystemMonitor monitor = FileSystemMonitor.getInstance();
                monitor.updateScanList(MountScanner.scanPlan());
                synchronized (FileSystemMonitorService.this) {
                    if (planThread != this) {
                        return;
                    }
                    monitor.start();
                }
            }
        };
        planThread.start();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Thread thread;
        synchronized (this) {
            thread = planThread;
            planThread = null;
        }
        if (thread != null) {
            thread.interrupt();
        }
        FileSystemMonitor.getInstance().close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
