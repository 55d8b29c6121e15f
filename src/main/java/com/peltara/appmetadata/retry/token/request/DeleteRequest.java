package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import java.util.List;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces all the service holds for the device: its old apps are deleted, and the device and the
 * apps in the list (their JSON) are what it knows from then on. Once it has them, the apps are
 * noted as reported.
 */
public class DeleteRequest extends MetadataRequest {
    private final JSONObject device;
    private final List apps;
    private final Identity scan;
    private final RecordWriter writer;

    public DeleteRequest(JSONObject device, List apps, Identity scan, RecordWriter writer) {
        this.device = device;
        this.apps = apps;
        this.scan = scan;
        this.writer = writer;
    }

    @Override
    public HttpUriRequest createRequest() {
        JSONObject body = new JSONObject();
        try {
            body.put("device", device);
            body.put("device_apps", new JSONArray(apps));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return withBody(new HttpPut(SERVICE.getUrl("device")), body, scan);
    }

    @Override
    public void onResult(String result) {
        for (Object app : apps) {
            markReported(writer, (JSONObject) app);
        }
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }
}
