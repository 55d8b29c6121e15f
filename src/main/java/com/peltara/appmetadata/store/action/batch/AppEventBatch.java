package com.peltara.appmetadata.store.action.batch;

import com.peltara.ConfigException;
import com.peltara.appmetadata.MetadataRecorder;
import com.peltara.appmetadata.store.AppEntryKey;
import com.peltara.appmetadata.store.DeviceAppRegistry;
import com.peltara.core.identity.Identity;
import com.peltara.records.RecordWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects app events into one JSON array instead of sending them. Each record method appends one
 * event, and the key, scan and writer arguments are ignored unless used below.
 */
public class AppEventBatch implements MetadataRecorder {
    private final JSONArray events = new JSONArray();

    @Override
    public void recordEventWithPayload(AppEntryKey appEntryKey, JSONObject payload, Identity scanId, RecordWriter recordWriter) throws ConfigException {
        // The payload is used exactly as given, tagged "install".
        events.put(buildEvent("install", payload));
    }

    @Override
    public void recordEvent(AppEntryKey appEntryKey, Identity scanId, RecordWriter recordWriter) throws ConfigException {
        // A remove event carries only the file_sha1 field.
        JSONObject payload = new JSONObject();
        try {
            payload.put("file_sha1", appEntryKey.getFileSha1());
        } catch (JSONException e) {
            throw new ConfigException("Unable to build JSON: " + e.getMessage());
        }

        events.put(buildEvent("remove", payload));
    }

    @Override
    public void recordBatch(AppEntryKey appEntryKey, JSONObject payload, Identity scanId, RecordWriter recordWriter) throws ConfigException {
        // The passed payload is discarded, and the app's current JSON is fetched from the device
        // registry instead.
        payload = getDeviceAppSource().getAppJson((Identity) appEntryKey);
        events.put(buildEvent("update", payload));
    }

    /**
     * Produces {"device_app": payload, "type": type}.
     */
    private JSONObject buildEvent(String type, JSONObject payload) throws ConfigException {
        JSONObject event = new JSONObject();

        try {
            event.put("device_app", payload);
            event.put("type", type);
        } catch (JSONException e) {
            throw new ConfigException("Unable to build JSON: " + e.getMessage());
        }
        return event;
    }

    protected DeviceAppRegistry getDeviceAppSource() {
        return DeviceAppRegistry.getInstance();
    }

    public JSONObject toJson() throws ConfigException {
        JSONObject json = new JSONObject();
        try {
            // With no events the result is an empty object with no "app_events" key.
            if (events.length() > 0) {
                json.put("app_events", events);
            }
        } catch (JSONException e) {
            throw new ConfigException("Unable to build JSON: " + e.getMessage());
        }
        return json;
    }
}
