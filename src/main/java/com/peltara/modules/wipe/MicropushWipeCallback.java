package com.peltara.modules.wipe;

import com.peltara.micropush.MicropushStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Reports a wipe asked for by push to the wipe service when it is scheduled.
 */
class MicropushWipeCallback implements WipeCallback {

  @Override
  public void onWipeScheduled(WipeInitiatorDetails details, Date wipeTime, boolean storageWiped) {
    try {
      MicropushStatus.send("wipe", details.getRequestId(),
          new JSONObject().put("status", "scheduled").put("time", wipeTime.getTime()).put("storage", storageWiped));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
