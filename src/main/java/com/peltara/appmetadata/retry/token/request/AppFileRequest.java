package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.records.RecordWriter;

import java.util.Collections;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Sends an app file (its JSON) for a package to the service; once the service has it, it is
 * noted as reported.
 */
abstract class AppFileRequest extends AppReportRequest {
    private final String packageName;
    private final JSONObject app;

    AppFileRequest(String packageName, JSONObject app, Identity scan, RecordWriter writer) {
        super(Collections.singletonList(app), scan, writer);
        this.packageName = packageName;
        this.app = app;
    }

    /**
     * The HTTP request for the URL, with the method of this kind of request.
     */
    abstract HttpEntityEnclosingRequestBase newRequest(String url);

    @Override
    public HttpUriRequest createRequest() {
        return withBody(newRequest(SERVICE.getUrl("device_apps/" + packageName)), put(new JSONObject(), "device_app", app), scan);
    }
}
