package com.peltara.modules.lock;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.utils.ParcelStringUtils;

/**
 * Contains information associated with an unlock request.
 */
public class UnlockInitiatorDetails implements Parcelable {
    public static final Parcelable.Creator<UnlockInitiatorDetails> CREATOR = new UnlockInitiatorDetailsCreator();

    private final UnlockInitiator initiator;
    private final String commandId;

    public UnlockInitiatorDetails(UnlockInitiator initiator, String commandId) {
        this.initiator = initiator;
        this.commandId = commandId;
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    UnlockInitiatorDetails(Parcel in) {
        initiator = UnlockInitiator.values()[in.readInt()];
        commandId = ParcelStringUtils.readString(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(initiator.ordinal());
        ParcelStringUtils.writeString(dest, commandId);
    }

    /**
     * @return The entity requesting the unlock.
     */
    public UnlockInitiator getInitiator() {
        return initiator;
    }

    /**
     * @return The command id, or null.
     */
    protected String getCmdId() {
        return commandId;
    }

    @Override
    public String toString() {
        return UnlockInitiatorDetails.class.getName() + "cmdId [" + commandId + "] initiator [" + initiator.getId() + "]";
    }
}
