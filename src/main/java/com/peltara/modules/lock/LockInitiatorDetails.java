/*
 * Carries a lock request's initiator, reason, optional custom message and command id, and converts
 * them to and from an Android Parcel. The write and read sides must use one layout: initiator
 * ordinal, reason, a presence byte plus the message when present, then command id. Equality and
 * hashing compare the initiator through its id string.
 */
package com.peltara.modules.lock;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peltara.types.CustomLockMessage;
import com.peltara.utils.ParcelStringUtils;

/**
 * Contains information associated with a lock request.
 * 
 */
public class LockInitiatorDetails implements Parcelable {
    /**
     * Android finds this static field by name when unparceling; it forwards to the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<LockInitiatorDetails> CREATOR = new LockInitiatorDetailsCreator();

    private final LockInitiator initiator;
    private final String reason;
    private final CustomLockMessage customLockMessage;
    private final String commandId;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof LockInitiatorDetails)) {
            return false;
        } else {
            LockInitiatorDetails that = (LockInitiatorDetails) obj;

            // a missing CustomLockMessage never equals a present one
            if ((that.customLockMessage == null) && (this.customLockMessage != null)) {
                return false;
            }

            // TextUtils.equals treats two null strings as equal; messages match when they are the
            // same reference or equal by CustomLockMessage.equals.
            return TextUtils.equals(that.reason, this.reason)
                    && (that.customLockMessage == this.customLockMessage || that.customLockMessage
                            .equals(this.customLockMessage))
                    && (TextUtils.equals(that.commandId, this.commandId))
                    && (that.initiator.getId().equals(this.initiator.getId()));
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        int result = 1;

        // Each field folds in as result = 31 * result + fieldHash, with 0 for null; with all four
        // fields null the result is 31^4 = 923521.
        result = prime * result + ((commandId == null) ? 0 : commandId.hashCode());

        result = prime * result + ((reason == null) ? 0 : reason.hashCode());
        result = prime * result + ((customLockMessage == null) ? 0 : customLockMessage.hashCode());
        // Hashing the initiator's id rather than the enum keeps this in line with equals.
        result = prime * result + ((initiator == null) ? 0 : initiator.getId().hashCode());

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal ties parceled data to LockInitiator's declaration order, so reordering its
        // constants changes which initiator is read back.
        dest.writeInt(initiator.ordinal());
        ParcelStringUtils.writeString(dest, reason);
        // The presence byte tells the reader whether message fields follow.
        if (customLockMessage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            customLockMessage.writeToParcel(dest, flags);
        }
        ParcelStringUtils.writeString(dest, commandId);
    }

    LockInitiatorDetails(Parcel in) {
        // Reads must follow writeToParcel's order exactly, or later fields come from the wrong
        // offsets.
        initiator = LockInitiator.values()[in.readInt()];
        reason = ParcelStringUtils.readString(in);
        byte customLockMessageExists = in.readByte();
        // Only a byte equal to 1 means a message follows; any other value leaves it null.
        if (customLockMessageExists == 1) {
            customLockMessage = new CustomLockMessage(in);
        } else {
            customLockMessage = null;
        }
        commandId = ParcelStringUtils.readString(in);
    }

    public LockInitiatorDetails(LockInitiator initiator, String reason,
            CustomLockMessage customLockMessage, String commandId) {

        this.initiator = initiator;
        this.reason = reason;
        this.customLockMessage = customLockMessage;
        this.commandId = commandId;
    }

    /**
     * @return The entity requesting the device lock.
     */
    public LockInitiator getInitiator() {
        return initiator;
    }

    /**
     * @return The reason string, or null.
     */
    public String getReason() {
        return reason;
    }

    /**
     * @return The custom lock message, or null.
     */
    public CustomLockMessage getCustomLockMessage() {
        return customLockMessage;
    }

    /**
     * @return The command id, or null.
     */
    protected String getCmdId() {
        return commandId;
    }

    @Override
    public String toString() {
        return LockInitiatorDetails.class.getName() + "cmdId [" + commandId
                + "] customLockMessage ["
                + (customLockMessage == null ? "NULL" : customLockMessage.toString())
                + " initiator [" + initiator.getId() + "]";
    }
}
