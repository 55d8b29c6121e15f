/*
 * Immutable snapshot of an android Location kept for reporting, with a flags bitmask recording
 * which fields carry real values; an absent field is stored as 0 and its has method returns false.
 * LocationManagerHandler builds one with the fix's LocationProvider, while FusedLocationHandler
 * passes null.
 */
package com.peltara.modules.location;

import android.location.Location;
import android.location.LocationProvider;

import com.peltara.utils.DateUtils;

import java.util.Date;

public class LocationFix {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final double speed;
    private final double accuracy;
    private final double accuracyEstimate;
    private final double bearing;
    private final String providerName;
    private final String timeString;

    /**
     * Bit 0x1 is latitude, 0x2 longitude, 0x4 speed, 0x8 accuracy, 0x10 bearing, 0x20 time, 0x40
     * altitude and 0x80 accuracy estimate.
     */
    private final int flags;

    protected boolean hasLatitude() {
        return (flags & 0x1) != 0;
    }

    protected double getLatitude() {
        return latitude;
    }

    protected boolean hasLongitude() {
        return (flags & 0x2) != 0;
    }

    protected double getLongitude() {
        return longitude;
    }

    protected boolean hasAltitude() {
        return (flags & 0x40) != 0;
    }

    protected double getAltitude() {
        return altitude;
    }

    protected boolean hasSpeed() {
        return (flags & 0x4) != 0;
    }

    protected double getSpeed() {
        return speed;
    }

    protected boolean hasAccuracy() {
        return (flags & 0x8) != 0;
    }

    protected double getAccuracyEstimate() {
        return accuracyEstimate;
    }

    protected boolean hasAccuracyEstimate() {
        return (flags & 0x80) != 0;
    }

    protected double getAccuracy() {
        return accuracy;
    }

    protected boolean hasBearing() {
        return (flags & 0x10) != 0;
    }

    protected double getBearing() {
        return bearing;
    }

    protected boolean hasTime() {
        return (flags & 0x20) != 0;
    }

    protected String getTimeString() {
        return timeString;
    }

    // provider may be null, e.g. for fused locations
    protected LocationFix(Location loc, LocationProvider provider) {
        latitude = loc.getLatitude();
        longitude = loc.getLongitude();

        // Latitude and longitude are always present, so both bits start set.
        int theFlags = 0x3;

        if (loc.hasAltitude()) {
            altitude = loc.getAltitude();
            theFlags |= 0x40;
        } else {
            altitude = 0;
        }
        // Speed counts as present if the fix has it or the provider claims support, so a
        // supporting provider marks speed present even for a fix that carries none.
        if (loc.hasSpeed() || provider != null && provider.supportsSpeed()) {
            speed = loc.getSpeed();
            theFlags |= 0x4;
        } else {
            speed = 0;
        }
        if (loc.hasAccuracy()) {
            accuracy = loc.getAccuracy();
            // The estimate is a tenth of the reported accuracy, so 25 m gives 2.5. Both values
            // share this branch, so bits 0x8 and 0x80 are always set together.
            accuracyEstimate = accuracy / 10.0;
            theFlags |= 0x8 | 0x80;
        } else {
            accuracy = 0;
            accuracyEstimate = 0;
        }
        if (loc.hasBearing() || provider != null && provider.supportsBearing()) {
            bearing = loc.getBearing();
            theFlags |= 0x10;
        } else {
            bearing = 0;
        }
        providerName = provider != null ? provider.getName() : "FusedLocationProvider";
        // The time bit is set unconditionally because every Location has a timestamp, which is
        // formatted here once.
        timeString = DateUtils.format(new Date(loc.getTime()));
        theFlags |= 0x20;

        flags = theFlags;
    }
}
