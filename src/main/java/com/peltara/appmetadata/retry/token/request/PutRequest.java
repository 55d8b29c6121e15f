package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Tells the service that a package is no longer on the device, as AppEventBatch's remove event
 * does in a batch.
 */
public class PutRequest extends MetadataRequest {
    private final String packageName;
    private final Identity scan;

    public PutRequest(String packageName, Identity scan, RecordWriter writer) {
        this.packageName = packageName;
        this.scan = scan;
    }

    @Override
    public HttpUriRequest createRequest() {
        return withBody(new HttpPut(SERVICE.getUrl("device_apps/" + packageName)), put(new JSONObject(), "removed", true), scan);
    }

    /**
     * The answer carries nothing to keep.
     */
    @Override
    public void onResult(String result) {
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.PUT;
    }
}
