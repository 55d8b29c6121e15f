package com.peltara.kddi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.peltara.gadgetguardian.R;
import com.peltara.services.ServiceHost;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Links and unlinks the carrier account on its own thread, one request at a time; a request that
 * comes while one runs is dropped. The service stops itself when the request is done.
 */
public class LinkService extends Service implements ServiceHost {

    public static final String ACTION_CONNECT = "com.peltara.kddi.action.CONNECT";
    public static final String ACTION_DISCONNECT = "com.peltara.kddi.action.DISCONNECT";

    volatile boolean busy;
    volatile int lastStartId;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        CarrierManager.getInstance().init(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
            if (busy) {
                return START_NOT_STICKY;
            }
            if (intent == null) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
            busy = true;
        }
        executor.execute(new IntentTask(this, intent, this));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    void handleConnect(ServiceHost host, Intent intent) {
        boolean linked = CarrierManager.getInstance().link() == LinkState.VERIFIED;
        if (linked) {
            mainHandler.post(new RefreshTask(this));
        }
        mainHandler.post(new ToastTask(this, host.getContext().getString(
                linked ? R.string.carrier_link_connected : R.string.carrier_link_failed)));
    }

    void handleDisconnect(ServiceHost host, Intent intent) {
        CarrierManager.getInstance().unlink();
        mainHandler.post(new RefreshTask(this));
        mainHandler.post(new ToastTask(this, host.getContext().getString(R.string.carrier_link_disconnected)));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
