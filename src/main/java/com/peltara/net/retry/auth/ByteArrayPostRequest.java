/*
 * Wraps a byte array and a URL as a POST request: createRequest builds an HttpPost whose entity is
 * the raw bytes, and any result handed back is ignored.
 */
package com.peltara.net.retry.auth;

import com.peltara.net.retry.PostableRequest;
import com.peltara.network.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;

public class ByteArrayPostRequest implements PostableRequest {
    private final String url;
    private final byte[] body;

    /**
     * This never returns null, so RequestTask.execute always sends it.
     */
    @Override public HttpUriRequest createRequest() {
        return buildPostRequest();
    }

    public ByteArrayPostRequest(byte[] body, String url) {
        this.url = url;
        this.body = body;
    }

    /**
     * A new entity is built on each call, over the same array.
     */
    public HttpEntity createEntity() {
        return new ByteArrayEntity(body);
    }

    public HttpEntityEnclosingRequestBase buildPostRequest() {
        HttpPost httpPost = new HttpPost(url);
        HttpEntity entity = createEntity();
        httpPost.setEntity(entity);
        return httpPost;
    }

    /**
     * Left empty, so the response body passed in here is discarded.
     */
    @Override public void onResult(String result) {

    }

    @Override public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
