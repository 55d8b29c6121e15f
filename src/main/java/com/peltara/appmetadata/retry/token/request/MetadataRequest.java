package com.peltara.appmetadata.retry.token.request;

import com.peltara.appmetadata.MetadataSender;
import com.peltara.appmetadata.store.AppEntryKey;
import com.peltara.core.identity.Identity;
import com.peltara.net.retry.ApiRequest;
import com.peltara.records.RecordWriter;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON call to the app metadata service. The token sender adds the token and JSON headers.
 */
abstract class MetadataRequest implements ApiRequest {
    static final MetadataSender SERVICE = new MetadataSender();

    /**
     * The request with the body, which names the scan it reports.
     */
    static HttpUriRequest withBody(HttpEntityEnclosingRequestBase request, JSONObject body, Identity scan) {
        try {
            body.put("scan", scan.getValue());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        request.setEntity(new StringEntity(body.toString(), "UTF-8"));
        return request;
    }

    /**
     * Notes in the writer that the service now knows the app file this JSON describes.
     */
    static void markReported(RecordWriter writer, JSONObject app) {
        AppEntryKey key = new AppEntryKey(app.optString("package_name"), app.optString("file_sha1"));
        writer.edit().putLong(key.getValue(), System.currentTimeMillis()).commit();
    }
}
