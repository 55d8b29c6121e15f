package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPut;
import org.json.JSONObject;

/**
 * Replaces what the service knows of a package with its current app file (its JSON); once the
 * service has it, it is noted as reported.
 */
public class UpdateRequest extends AppFileRequest {

    public UpdateRequest(String packageName, JSONObject app, Identity scan, RecordWriter writer) {
        super(packageName, app, scan, writer);
    }

    @Override
    HttpEntityEnclosingRequestBase newRequest(String url) {
        return new HttpPut(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }
}
