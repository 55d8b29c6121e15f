package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Sends a batch of app events ({"app_events": [...]}). Once the service has it, the apps it
 * installs or updates (their JSON in the list) are noted as reported.
 */
public class BatchRequest extends AppReportRequest {
    private final JSONObject batch;

    public BatchRequest(JSONObject batch, List apps, Identity scan, RecordWriter writer) {
        super(apps, scan, writer);
        this.batch = batch;
    }

    @Override
    public HttpUriRequest createRequest() {
        return withBody(new HttpPost(SERVICE.getUrl("app_events")), batch, scan);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
