package com.peltara.modules.lock;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.modules.InitiatorDetails;

/**
 * Contains information associated with an unlock request.
 */
public class UnlockInitiatorDetails extends InitiatorDetails<UnlockInitiator> {
    public static final Parcelable.Creator<UnlockInitiatorDetails> CREATOR = new UnlockInitiatorDetailsCreator();

    public UnlockInitiatorDetails(UnlockInitiator initiator, String commandId) {
        super(initiator, commandId);
    }

    UnlockInitiatorDetails(Parcel in) {
        super(UnlockInitiator.values(), in);
    }

    /**
     * @return The command id, or null.
     */
    protected String getCmdId() {
        return getRequestId();
    }

    @Override
    public String toString() {
        return UnlockInitiatorDetails.class.getName() + "cmdId [" + getRequestId() + "] initiator [" + getInitiator().getId() + "]";
    }
}
