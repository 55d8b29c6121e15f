package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.peltara.AppServices;
import com.peltara.LookoutApplication;

import java.util.Timer;

/**
 * Syncs the phone with the core service in the background: at most once a day, when the device
 * is activated and online, or at once after reset.
 */
public class BackgroundWorker {

    static final long SYNC_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * process() checks every PROCESS_PERIOD for PROCESS_TIME whether a sync is due.
     */
    static final long PROCESS_PERIOD = 1000L;
    static final long PROCESS_TIME = 10 * 1000L;

    private static BackgroundWorker instance;

    private int running;

    public static synchronized BackgroundWorker getInstance() {
        if (instance == null) {
            instance = new BackgroundWorker();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("background_worker", Context.MODE_PRIVATE);
    }

    /**
     * Forgets the last sync, so the next check finds a sync due.
     */
    public void reset(Context context) {
        prefs(context).edit().remove("last_sync").commit();
    }

    public boolean isSyncDue(Context context) {
        return isEnabled(context) && hasNetwork()
                && System.currentTimeMillis() - prefs(context).getLong("last_sync", 0L) >= SYNC_INTERVAL;
    }

    public void sync(Context context) {
        synchronized (this) {
            running++;
        }
        try {
            AppServices.getCoreService().sync();
            prefs(context).edit().putLong("last_sync", System.currentTimeMillis()).commit();
        } finally {
            synchronized (this) {
                running--;
                notifyAll();
            }
        }
    }

    void doWork() {
        Context context = LookoutApplication.getContext();
        if (isSyncDue(context)) {
            sync(context);
        }
    }

    public void process() {
        Timer timer = new Timer("BackgroundWorker");
        timer.schedule(new TimeoutTask(this, SystemClock.elapsedRealtime() + PROCESS_TIME, timer), 0, PROCESS_PERIOD);
    }

    /**
     * Waits until no sync is running, at most the given number of seconds.
     */
    public synchronized void waitForTasks(int seconds) {
        long end = SystemClock.elapsedRealtime() + seconds * 1000L;
        long left;
        while (running > 0 && (left = end - SystemClock.elapsedRealtime()) > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public boolean isEnabled(Context context) {
        return AppServices.getInstance().getActivationStatus().isActivated();
    }

    public boolean hasNetwork() {
        NetworkInfo info = getActiveNetworkInfo(LookoutApplication.getContext());
        return info != null && info.isConnected();
    }

    public NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
