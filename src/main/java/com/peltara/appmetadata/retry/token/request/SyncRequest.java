package com.peltara.appmetadata.retry.token.request;

import com.peltara.core.identity.Identity;
import com.peltara.network.HttpMethod;
import com.peltara.records.RecordWriter;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Tells the service of a scan record, e.g. "~~REMOVE~~" when the device leaves the service.
 */
public class SyncRequest extends MetadataRequest {
    private final Identity scan;

    public SyncRequest(Identity scan, RecordWriter writer) {
        this.scan = scan;
    }

    @Override
    public HttpUriRequest createRequest() {
        return withBody(new HttpPost(SERVICE.getUrl("scans")), new JSONObject(), scan);
    }

    /**
     * The answer carries nothing to keep.
     */
    @Override
    public void onResult(String result) {
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
