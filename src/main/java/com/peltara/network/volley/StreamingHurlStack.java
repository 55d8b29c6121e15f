package com.peltara.network.volley;

import com.a.b.a.i;
import com.a.b.a.j;
import com.a.b.o;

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


public class StreamingHurlStack extends i
{

    private HttpURLConnection connection;
    private int contentLength = 0;

    public StreamingHurlStack() {
        super();
    }
    
    public StreamingHurlStack(j urlRewriter,
            SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }

    /**
     * Synchronized because contentLength and connection are per-call state held in fields, which
     * a(URL) reads during super.a.
     */
    @Override
    public synchronized HttpResponse a(o request,
            Map additionalHeaders) throws IOException {
        // 2 is PUT, 1 is POST
        if ((request.p() != null) && 
            (request.a() == 2 || request.a() == 1)) {
            // Set before super.a so a(URL) sees the body length during this same call.
            contentLength = request.p().length;
        }
        try {
            return super.a(request, additionalHeaders);
        }
        catch(IOException e) {
            // Clean things up a bit on IO exceptions
            if(connection !=  null) {
                // connection is the one recorded by a(URL) during this call, if it got that far.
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
    protected HttpURLConnection a(URL url) throws IOException {
        connection = super.a(url);
        // An empty body leaves contentLength at 0, so streaming mode is not set.
        if(contentLength > 0) {
            connection.setFixedLengthStreamingMode(contentLength);
        }
        return connection;
    }

}
