package com.peltara.network.volley;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.peltara.network.ContentType;
import com.peltara.network.compression.CompressionException;
import com.peltara.network.compression.Compressor;

import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request for a {@link com.peltara.network.LookoutRestRequest}: its headers, content type
 * and body (compressed when a {@link Compressor} is given, with its Content-Encoding), or its
 * params (in the query of a GET or DELETE, form-encoded in the body otherwise). The answer is the
 * raw body; the network response it came in is kept for its status and headers.
 */
public class LookoutVolleyRequest extends Request<byte[]>
{
    private final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(LookoutVolleyRequest.class);

    private final Map<String, String> headers;
    private final ContentType contentType;
    private final Map<String, String> params;
    private byte[] body;
    private final Priority priority;
    private final RequestFuture<byte[]> listener;
    private volatile NetworkResponse networkResponse;

    public LookoutVolleyRequest(int method, String url, Map<String, String> headers, ContentType contentType,
            byte[] body, DefaultRetryPolicy retryPolicy, Compressor compressor, Priority priority, RequestFuture<byte[]> listener,
            RequestFuture<byte[]> errorListener)
    {
        this(method, url, headers, contentType, body, null, retryPolicy, compressor, priority, listener, errorListener);
    }

    public LookoutVolleyRequest(int method, String url, Map<String, String> headers, ContentType contentType,
            Map<String, String> params, DefaultRetryPolicy retryPolicy, Compressor compressor, Priority priority,
            RequestFuture<byte[]> listener, RequestFuture<byte[]> errorListener)
    {
        this(method, withQuery(method, url, params), headers, contentType, null, params, retryPolicy, compressor,
                priority, listener, errorListener);
    }

    private LookoutVolleyRequest(int method, String url, Map<String, String> headers, ContentType contentType,
            byte[] body, Map<String, String> params, DefaultRetryPolicy retryPolicy, Compressor compressor, Priority priority,
            RequestFuture<byte[]> listener, RequestFuture<byte[]> errorListener)
    {
        super(method, url, errorListener);
        this.headers = new HashMap<String, String>(headers);
        this.contentType = contentType;
        this.params = params;
        this.body = body;
        this.priority = priority;
        this.listener = listener;
        setRetryPolicy(retryPolicy);
        if (compressor != null && body != null) {
            try {
                this.body = compressor.compress(body);
                this.headers.put("Content-Encoding", compressor.getEncoding());
            } catch (CompressionException e) {
                log.warn("Sending the body uncompressed", e);
            }
        }
    }

    /** GET and DELETE carry their params in the query. */
    private static String withQuery(int method, String url, Map<String, String> params)
    {
        if (url == null || params == null || (method != Method.GET && method != Method.DELETE)) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    public NetworkResponse getNetworkResponse()
    {
        return networkResponse;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return headers;
    }

    @Override
    protected Map<String, String> getParams()
    {
        return getMethod() == Method.GET || getMethod() == Method.DELETE ? null : params;
    }

    @Override
    public String getBodyContentType()
    {
        return contentType != null ? contentType.getContentType() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody()
    {
        if (body != null) {
            return body;
        }
        try {
            return super.getBody();
        } catch (com.android.volley.AuthFailureError e) {
            return null;
        }
    }

    @Override
    public Priority getPriority()
    {
        return priority == null ? Priority.NORMAL : priority;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response)
    {
        networkResponse = response;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response)
    {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
