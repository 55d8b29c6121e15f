package com.peltara.modules.wipe;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.utils.ParcelStringUtils;

/**
 * Who asked for a wipe, and the server's request id for it.
 */
public class WipeInitiatorDetails implements Parcelable {
  public static final Parcelable.Creator<WipeInitiatorDetails> CREATOR = new WipeInitiatorDetailsCreator();

  private final WipeInitiator initiator;
  private final String requestId;

  public WipeInitiatorDetails(WipeInitiator initiator, String requestId) {
    this.initiator = initiator;
    this.requestId = requestId;
  }

  WipeInitiatorDetails(Parcel in) {
    initiator = WipeInitiator.values()[in.readInt()];
    requestId = ParcelStringUtils.readString(in);
  }

  public WipeInitiator getInitiator() {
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

  @Override
  public String toString() {
    return "WipeInitiatorDetails [" + initiator.getId() + ", " + requestId + "]";
  }
}
