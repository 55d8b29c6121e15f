package com.peltara.modules.scream;

import com.peltara.micropush.MicropushStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Reports a scream asked for by push to the scream service once its window is known.
 */
class MicropushScreamCallback implements ScreamCallback {

  @Override
  public void onScreamScheduled(ScreamInitiatorDetails details, Date date) {
  }

  @Override
  public void onScreamWindow(ScreamInitiatorDetails details, Date start, Date end) {
    try {
      MicropushStatus.send("scream", details.getRequestId(),
          new JSONObject().put("status", "screaming").put("start", start.getTime()).put("end", end.getTime()));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
