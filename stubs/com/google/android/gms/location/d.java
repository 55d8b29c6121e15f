// Stand-in for Google Play services' LocationClient. Without Play services it is backed by the
// platform LocationManager: fixes come only from the platform's providers (on a host, what a
// test sets through Robolectric's location shadows), so a request may deliver nothing.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.c;

import java.util.HashMap;
import java.util.Map;

public class d {

    private final LocationManager manager;
    private final c callbacks;
    private final Map<e, LocationListener> requests = new HashMap<e, LocationListener>();
    private boolean connected;

    /** The platform needs no connection that could fail, so the failure listener is never called. */
    public d(Context context, c callbacks, com.google.android.gms.common.d failedListener) {
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = callbacks;
    }

    /** Connects and reports it to the callbacks at once. */
    public void b() {
        synchronized (this) {
            if (connected) {
                return;
            }
            connected = true;
        }
        callbacks.a((Bundle) null);
    }

    /** Disconnects, dropping every request. */
    public synchronized void c() {
        for (LocationListener listener : requests.values()) {
            manager.removeUpdates(listener);
        }
        requests.clear();
        connected = false;
    }

    public synchronized boolean d() {
        return connected;
    }

    /** The newest last known fix of any platform provider, or null. */
    public Location a() {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * Requests updates from the providers that match the priority: GPS and network for high
     * accuracy, network for balanced and low power, passive for no power. Fixes closer together
     * than the fastest interval, or after the expiration, are not delivered.
     */
    public synchronized void a(LocationRequest request, e listener) {
        a(listener);
        String[] providers;
        if (request.priority == 100) {
            providers = new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
        } else if (request.priority == 105) {
            providers = new String[] { LocationManager.PASSIVE_PROVIDER };
        } else {
            providers = new String[] { LocationManager.NETWORK_PROVIDER };
        }
        Forwarder forwarder = new Forwarder(listener, request.fastestInterval, request.expireAt);
        for (String provider : providers) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.interval, 0f, forwarder, Looper.getMainLooper());
            }
        }
        requests.put(listener, forwarder);
    }

    /** Removes the listener's updates. */
    public synchronized void a(e listener) {
        LocationListener forwarder = requests.remove(listener);
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
    }

    private final class Forwarder implements LocationListener {
        private final e listener;
        private final long fastestInterval;
        private final long expireAt;
        private long lastDelivery;
        private boolean delivered;

        Forwarder(e listener, long fastestInterval, long expireAt) {
            this.listener = listener;
            this.fastestInterval = fastestInterval;
            this.expireAt = expireAt;
        }

        @Override
        public void onLocationChanged(Location location) {
            long now = SystemClock.elapsedRealtime();
            if (now >= expireAt) {
                synchronized (d.this) {
                    if (requests.get(listener) == this) {
                        requests.remove(listener);
                    }
                }
                manager.removeUpdates(this);
                return;
            }
            if (delivered && now - lastDelivery < fastestInterval) {
                return;
            }
            delivered = true;
            lastDelivery = now;
            listener.a(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
