package com.peltara.modules.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peltara.AppLogger;
import com.peltara.utils.PlayServicesChecker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets a location for each request it is started with: from Play services when they are there,
 * else from the platform's providers. The first fix within GOOD_ACCURACY metres, or at the end of
 * the request the best fix there is, is reported once; then the request's initiator is free again.
 */
public class LocationService extends Service {
    static final long TIMEOUT_MILLIS = 60000L;
    static final float GOOD_ACCURACY = 100f;

    private final LocationCallbackHandler callbackHandler = new LocationCallbackHandler();
    private final Timer timer = new Timer("LocationService");
    private int requests;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationInitiatorDetails details = intent == null ? null
                : (LocationInitiatorDetails) intent.getParcelableExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA");
        if (details == null) {
            stopWhenIdle();
            return START_NOT_STICKY;
        }
        synchronized (this) {
            requests++;
        }
        LocationHandler handler = new PlayServicesChecker().isAvailable(this)
                ? new FusedLocationHandler(this) : new LocationManagerHandler();
        final Request request = new Request(details, handler);
        handler.setUpdateListener(request);
        // The handler listens a little longer than the request lasts, so its fix is still there.
        if (handler.start(TIMEOUT_MILLIS + 5000L, details.getType())) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    request.finish();
                }
            }, TIMEOUT_MILLIS);
        } else {
            request.finish();
        }
        return START_NOT_STICKY;
    }

    private synchronized void stopWhenIdle() {
        if (requests == 0) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        timer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One location request, told of each better fix.
     */
    private class Request implements Runnable {
        private final LocationInitiatorDetails details;
        private final LocationHandler handler;
        private boolean finished;

        Request(LocationInitiatorDetails details, LocationHandler handler) {
            this.details = details;
            this.handler = handler;
        }

        @Override
        public void run() {
            LocationFix fix = handler.getLocation();
            if (fix != null && (!fix.hasAccuracy() || fix.getAccuracy() <= GOOD_ACCURACY)) {
                finish();
            }
        }

        void finish() {
            LocationFix fix;
            synchronized (this) {
                if (finished) {
                    return;
                }
                finished = true;
                fix = handler.getLocation();
            }
            handler.stop();
            if (fix != null) {
                callbackHandler.onLocation(details, fix);
            } else {
                AppLogger.logWarn("No location found for " + details);
            }
            LocationInitiatorRegistry.getInstance().unregister(details);
            synchronized (LocationService.this) {
                requests--;
            }
            stopWhenIdle();
        }
    }
}
