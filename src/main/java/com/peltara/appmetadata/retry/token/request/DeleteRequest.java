package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import java.util.List;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces all the service holds for the device: its old apps are deleted, and the device and the
 * apps in the list (their JSON) are what it knows from then on. Once it has them, the apps are
 * noted as reported.
 */
public class DeleteRequest extends AppReportRequest {
    private final JSONObject device;

    public DeleteRequest(JSONObject device, List apps, Identity scan, RecordWriter writer) {
        super(apps, scan, writer);
        this.device = device;
    }

    @Override
    public HttpUriRequest createRequest() {
        JSONObject body = put(new JSONObject(), "device", device);
        put(body, "device_apps", new JSONArray(apps));
        return withBody(new HttpPut(SERVICE.getUrl("device")), body, scan);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }
}
