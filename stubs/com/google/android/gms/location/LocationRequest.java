// Stand-in for Google Play services' LocationRequest: the interval, fastest interval,
// priority and expiration of a fused location request, read by the client stand-in d.
package com.google.android.gms.location;

import android.os.SystemClock;

public final class LocationRequest {

    /** Defaults of a new request: balanced power priority, one hour, ten minutes, no expiry. */
    int priority = 102;
    long interval = 3600000L;
    long fastestInterval = 600000L;
    long expireAt = Long.MAX_VALUE;

    public static LocationRequest a() {
        return new LocationRequest();
    }

    /** Sets the update interval in milliseconds. */
    public LocationRequest a(long millis) {
        interval = millis;
        return this;
    }

    /** Sets the shortest time in milliseconds between two delivered updates. */
    public LocationRequest b(long millis) {
        fastestInterval = millis;
        return this;
    }

    /** Sets the priority: 100 high accuracy, 102 balanced, 104 low power, 105 no power. */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    /** Sets how long from now, in milliseconds, the request delivers updates. */
    public LocationRequest c(long millis) {
        long now = SystemClock.elapsedRealtime();
        expireAt = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        return this;
    }
}
