package com.peltara.appmetadata.retry.token.request;

import com.peltara.appmetadata.MetadataSender;
import com.peltara.core.identity.Identity;
import com.peltara.net.retry.ApiRequest;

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
        put(body, "scan", scan.getValue());
        request.setEntity(new StringEntity(body.toString(), "UTF-8"));
        return request;
    }

    /**
     * The body with the value put under the key.
     */
    static JSONObject put(JSONObject body, String key, Object value) {
        try {
            return body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
