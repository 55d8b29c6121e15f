package com.peltara.modules.wipe;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.modules.InitiatorDetails;

/**
 * Who asked for a wipe, and the server's request id for it.
 */
public class WipeInitiatorDetails extends InitiatorDetails<WipeInitiator> {
  public static final Parcelable.Creator<WipeInitiatorDetails> CREATOR = new WipeInitiatorDetailsCreator();

  public WipeInitiatorDetails(WipeInitiator initiator, String requestId) {
    super(initiator, requestId);
  }

  WipeInitiatorDetails(Parcel in) {
    super(WipeInitiator.values(), in);
  }

  @Override
  public String toString() {
    return "WipeInitiatorDetails [" + getInitiator().getId() + ", " + getRequestId() + "]";
  }
}
