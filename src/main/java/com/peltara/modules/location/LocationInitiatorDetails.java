package com.peltara.modules.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.modules.InitiatorDetails;

/**
 * Contains information associated with a location request: who asked for it, and the server's
 * request id when the server did.
 */
public class LocationInitiatorDetails extends InitiatorDetails<LocationInitiatorType> {
    public static final Parcelable.Creator CREATOR = new LocationInitiatorDetailsCreator();

    public LocationInitiatorDetails(LocationInitiatorType type, String requestId) {
        super(type, requestId);
    }

    LocationInitiatorDetails(Parcel in) {
        super(LocationInitiatorType.values(), in);
    }

    /** A location asked for by hand, reported as a server request. */
    public static LocationInitiatorDetails getManualDetails() {
        return new LocationInitiatorDetails(LocationInitiatorType.SERVER_INITIATED, null);
    }

    /** The last known location, as the signal flare sends it. */
    public static LocationInitiatorDetails getLastKnownDetails() {
        return new LocationInitiatorDetails(LocationInitiatorType.SIGNAL_FLARE, null);
    }

    /**
     * One request per initiator type is active at a time.
     */
    public Object getKey() {
        return getType().getId();
    }

    public LocationInitiatorType getType() {
        return getInitiator();
    }

    @Override
    public String toString() {
        return "LocationInitiatorDetails [" + getType().getId() + ", " + getRequestId() + "]";
    }
}
