package com.peltara.modules.lock;

import com.peltara.AppLogger;
import com.peltara.micropush.MicropushStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * Reports a lock result to the lock service (push and client requests).
 */
class DefaultLockStatusListener implements LockStatusListener {

    @Override
    public void onLocked(LockInitiatorDetails initDetails, Date requestReceivedTime) {
        try {
            MicropushStatus.send("lock", initDetails.getCmdId(), new JSONObject()
                    .put("status", LockService.UNLOCK_REASON.equals(initDetails.getReason()) ? "unlocked" : "locked")
                    .put("received", requestReceivedTime.getTime()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onError(String text) {
        AppLogger.logError("Lock failed: " + text);
    }
}
