package com.peltara.modules.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the best fix of the providers it listens to and tells the handler's update listener
 * whenever the fix gets better. After stop it takes no more fixes.
 */
class ProviderLocationListener implements LocationListener {
    final LocationManagerHandler outer;
    private final Set<String> providers = new HashSet<String>();
    private volatile boolean stopped;
    private volatile Location location;

    ProviderLocationListener(LocationManagerHandler outer, String provider) {
        this.outer = outer;
        providers.add(provider);
    }

    void addProvider(String provider) {
        providers.add(provider);
    }

    void stop() {
        stopped = true;
    }

    Location getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(Location newFix) {
        if (stopped || !providers.contains(newFix.getProvider())) {
            return;
        }
        Location better = LocationManagerHandler.chooseBetterLocation(location, newFix);
        if (better != null) {
            location = better;
            Runnable listener = outer.updateListener;
            if (listener != null) {
                listener.run();
            }
        }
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
