package com.peltara.security.safebrowsing.history;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Browser;

import com.peltara.LookoutApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the browser history monitor, which checks each newly visited URL on a thread of its own.
 */
public class BrowserHistoryObserverService extends Service {
    private ExecutorService executor;
    private BrowserHistoryMonitor monitor;

    public static void start() {
        Context context = LookoutApplication.getContext();
        context.startService(new Intent(context, BrowserHistoryObserverService.class));
    }

    public static void stop() {
        Context context = LookoutApplication.getContext();
        context.stopService(new Intent(context, BrowserHistoryObserverService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Uri historyUri = Browser.BOOKMARKS_URI;
        executor = Executors.newSingleThreadExecutor(new ServiceThreadFactory(this));
        monitor = new BrowserHistoryMonitor(this,
                new HistoryCursorReader(new HistoryResolver(getContentResolver()), historyUri),
                new UrlFilterAdapter(this, new UrlChecker(this)), executor);
        getContentResolver().registerContentObserver(historyUri, true, monitor);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(monitor);
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
