package com.peltara.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;

/**
 * Extends Volley's HurlStack to use fixed-length streaming mode
 * for PUT and POST request bodies of known length.
 *
 */


public class StreamingHurlStack extends HurlStack
{

    private HttpURLConnection connection;
    private int contentLength = 0;

    public StreamingHurlStack() {
        super();
    }
    
    public StreamingHurlStack(UrlRewriter urlRewriter,
            SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }

    /**
     * Synchronized because contentLength and connection are per-call state held in fields, which
     * createConnection reads during super.performRequest.
     */
    @Override
    public synchronized HttpResponse performRequest(Request request,
            Map additionalHeaders) throws IOException, AuthFailureError {
        if ((request.getBody() != null) && 
            (request.getMethod() == Request.Method.PUT || request.getMethod() == Request.Method.POST)) {
            // Set before super.performRequest so createConnection sees the body length during this same call.
            contentLength = request.getBody().length;
        }
        try {
            return super.performRequest(request, additionalHeaders);
        }
        catch(IOException e) {
            // Clean things up a bit on IO exceptions
            if(connection !=  null) {
                // connection is the one recorded by createConnection during this call, if it got that far.
                connection.disconnect();
            }
            throw e;
        } finally {
            // Reset so the next request never inherits this body length or connection.
            contentLength = 0;
            connection = null;
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        connection = super.createConnection(url);
        // An empty body leaves contentLength at 0, so streaming mode is not set.
        if(contentLength > 0) {
            connection.setFixedLengthStreamingMode(contentLength);
        }
        return connection;
    }

}
