package com.peltara.modules.scream;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.utils.ParcelStringUtils;

/**
 * Who asked for a scream, and the server's request id for it (none for a test scream).
 */
public class ScreamInitiatorDetails implements Parcelable {
  public static final Parcelable.Creator<ScreamInitiatorDetails> CREATOR = new ScreamInitiatorDetailsCreator();

  private final ScreamInitiator initiator;
  private final String requestId;

  public ScreamInitiatorDetails(ScreamInitiator initiator, String requestId) {
    this.initiator = initiator;
    this.requestId = requestId;
  }

  ScreamInitiatorDetails(Parcel in) {
    initiator = ScreamInitiator.values()[in.readInt()];
    requestId = ParcelStringUtils.readString(in);
  }

  /**
   * The scream the user starts from the app to hear it.
   */
  public static ScreamInitiatorDetails forTestScream() {
    return new ScreamInitiatorDetails(ScreamInitiator.CLIENT_INITIATED, null);
  }

  public ScreamInitiator getInitiator() {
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
    return "ScreamInitiatorDetails [" + initiator.getId() + ", " + requestId + "]";
  }
}
