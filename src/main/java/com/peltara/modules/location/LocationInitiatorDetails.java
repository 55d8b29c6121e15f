package com.peltara.modules.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.utils.ParcelStringUtils;

/**
 * Contains information associated with a location request: who asked for it, and the server's
 * request id when the server did.
 */
public class LocationInitiatorDetails implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LocationInitiatorDetailsCreator();

    private final LocationInitiatorType type;
    private final String requestId;

    public LocationInitiatorDetails(LocationInitiatorType type, String requestId) {
        this.type = type;
        this.requestId = requestId;
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    LocationInitiatorDetails(Parcel in) {
        type = LocationInitiatorType.values()[in.readInt()];
        requestId = ParcelStringUtils.readString(in);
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
        return type.getId();
    }

    public LocationInitiatorType getType() {
        return type;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type.ordinal());
        ParcelStringUtils.writeString(dest, requestId);
    }

    @Override
    public String toString() {
        return "LocationInitiatorDetails [" + type.getId() + ", " + requestId + "]";
    }
}
