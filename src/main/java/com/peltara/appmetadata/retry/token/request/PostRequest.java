package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/**
 * Reports an app file new to the service (its JSON); once the service has it, it is noted as
 * reported.
 */
public class PostRequest extends AppFileRequest {

    public PostRequest(String packageName, JSONObject app, Identity scan, RecordWriter writer) {
        super(packageName, app, scan, writer);
    }

    @Override
    HttpEntityEnclosingRequestBase newRequest(String url) {
        return new HttpPost(url);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
