/*
 * Supplies fixes from a Google Play services location client through the LocationHandler contract.
 * start picks FusedLocationParams for the initiator type, turns GPS on via GpsSettingsManager and
 * calls apiClient.b(). The callback a(Bundle) then seeds a fix from apiClient.a() and, while
 * apiClient.d() holds, loads those parameters and start's interval into the shared locationRequest
 * before passing it to the client. a(Location) runs each reported fix through updateLocation,
 * which keeps the better one using LocationManagerHandler.chooseBetterLocation, and then runs the
 * update listener.
 */
package com.peltara.modules.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;
import com.peltara.LookoutApplication;

public class FusedLocationHandler implements com.google.android.gms.common.c, com.google.android.gms.common.d,
        com.google.android.gms.location.e, LocationHandler {

    private final com.google.android.gms.location.d apiClient;
    private volatile Runnable updateListener = null;
    /**
     * Written by the client callbacks and read by getLocation, hence volatile. lastLocation is
     * what callers see, while freshLocation is the fix each new update is compared against.
     */
    private volatile Location lastLocation = null;
    private volatile Location freshLocation = null;
    private volatile long updateInterval = 180000L;
    private final LocationRequest locationRequest;
    /**
     * Null until start runs; a(Bundle) and updateLastKnownLocation dereference it, so start must
     * come first.
     */
    private volatile FusedLocationParams fusedParams = null;

    public FusedLocationHandler(Context context) {
        this.locationRequest = LocationRequest.a();
        this.apiClient = new com.google.android.gms.location.d(context, this, this);
    }

    @Override
    public void a(Bundle connectionHint) {
        updateLastKnownLocation();
        // The update listener may already have finished the request and stopped this handler.
        if (!apiClient.d()) {
            return;
        }
        locationRequest.a(fusedParams.getUpdateInterval());
        locationRequest.b(fusedParams.getFastestUpdateInterval());
        locationRequest.a(fusedParams.getPriority());
        locationRequest.c(this.updateInterval);
        apiClient.a(locationRequest, this);
    }

    private void updateLastKnownLocation() {
        Location lastKnownLocation = apiClient.a();
        if (lastKnownLocation != null) {
            // A fix is used only if its age is in [0, maxLastKnownAge). With a limit of 120000 ms,
            // a fix taken 30000 ms ago is kept, while one stamped in the future gives a negative
            // age and is dropped, which clears both fields.
            long locationAge = System.currentTimeMillis() - lastKnownLocation.getTime();
            if (locationAge >= 0 && locationAge < fusedParams.getMaxLastKnownAge()) {
                freshLocation = lastKnownLocation;
                lastLocation = lastKnownLocation;
                if (updateListener != null) {
                    updateListener.run();
                }
            } else {
                freshLocation = null;
            }
            lastLocation = freshLocation;
        }
    }

    @Override
    public void a() {
        // nothing to do here
    }

    @Override
    public void a(com.google.android.gms.common.a_2 result) {
        // nothing to do here
    }

    @Override
    public void a(Location location) {
        updateLocation(location);
        if (updateListener != null) {
            updateListener.run();
        }
    }

    public void updateLocation(Location newLocation) {
        if (newLocation == null) {
            return;
        }
        if (freshLocation == null) {
            freshLocation = newLocation;
            lastLocation = newLocation;
        } else {
            // chooseBetterLocation returns newLocation or null, and freshLocation only moves on a
            // non-null result.
            lastLocation = LocationManagerHandler.chooseBetterLocation(freshLocation, newLocation);
            if (lastLocation != null) {
                freshLocation = lastLocation;
            }
        }
    }

    @Override
    public void setUpdateListener(Runnable listener) {
        updateListener = listener;
    }

    @Override
    public boolean start(long interval, LocationInitiatorType locationInitiatorType) {
        fusedParams = FusedParamsFactory.create(locationInitiatorType);
        updateInterval = interval;
        GpsSettingsManager.getInstance().enableGps(LookoutApplication.getContext());
        apiClient.b();
        return true;
    }

    @Override
    public void stop() {
        GpsSettingsManager manager = GpsSettingsManager.getInstance();
        // GPS is restored here, as the counterpart of enableGps in start.
        if (apiClient.d()) {
            apiClient.a(this);
        }
        apiClient.c();
        manager.restoreGps(LookoutApplication.getContext());
    }

    @Override
    public LocationFix getLocation() {
        LocationFix fix = null;
        if (lastLocation != null) {
            fix = new LocationFix(lastLocation, null);
        }
        return fix;
    }

    @Override
    public String getName() {
        return "FusedLocationHandler";
    }
}
