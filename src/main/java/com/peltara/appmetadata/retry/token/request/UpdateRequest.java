package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces what the service knows of a package with its current app file (its JSON); once the
 * service has it, it is noted as reported.
 */
public class UpdateRequest extends MetadataRequest {
    private final String packageName;
    private final JSONObject app;
    private final Identity scan;
    private final RecordWriter writer;

    public UpdateRequest(String packageName, JSONObject app, Identity scan, RecordWriter writer) {
        this.packageName = packageName;
        this.app = app;
        this.scan = scan;
        this.writer = writer;
    }

    @Override
    public HttpUriRequest createRequest() {
        JSONObject body = new JSONObject();
        try {
            body.put("device_app", app);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return withBody(new HttpPut(SERVICE.getUrl("device_apps/" + packageName)), body, scan);
    }

    @Override
    public void onResult(String result) {
        markReported(writer, app);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }
}
