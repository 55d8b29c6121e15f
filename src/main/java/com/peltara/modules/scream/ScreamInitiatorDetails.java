package com.peltara.modules.scream;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.modules.InitiatorDetails;

/**
 * Who asked for a scream, and the server's request id for it (none for a test scream).
 */
public class ScreamInitiatorDetails extends InitiatorDetails<ScreamInitiator> {
  public static final Parcelable.Creator<ScreamInitiatorDetails> CREATOR = new ScreamInitiatorDetailsCreator();

  public ScreamInitiatorDetails(ScreamInitiator initiator, String requestId) {
    super(initiator, requestId);
  }

  ScreamInitiatorDetails(Parcel in) {
    super(ScreamInitiator.values(), in);
  }

  /**
   * The scream the user starts from the app to hear it.
   */
  public static ScreamInitiatorDetails forTestScream() {
    return new ScreamInitiatorDetails(ScreamInitiator.CLIENT_INITIATED, null);
  }

  @Override
  public String toString() {
    return "ScreamInitiatorDetails [" + getInitiator().getId() + ", " + getRequestId() + "]";
  }
}
