package com.peltara.modules;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.utils.ParcelStringUtils;

/**
 * Who asked for a module's action, and the server's id for the request (or null).
 */
public abstract class InitiatorDetails<T extends Enum<T>> implements Parcelable {
    private final T initiator;
    private final String requestId;

    protected InitiatorDetails(T initiator, String requestId) {
        this.initiator = initiator;
        this.requestId = requestId;
    }

    /**
     * Reads fields in the order writeToParcel writes them; the initiator is one of the values.
     */
    protected InitiatorDetails(T[] initiators, Parcel in) {
        initiator = initiators[in.readInt()];
        requestId = ParcelStringUtils.readString(in);
    }

    public T getInitiator() {
        return initiator;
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
        dest.writeInt(initiator.ordinal());
        ParcelStringUtils.writeString(dest, requestId);
    }
}
