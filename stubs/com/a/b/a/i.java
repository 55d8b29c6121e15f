// Stands in for Volley's HurlStack (com.android.volley.toolbox.HurlStack, volley 1.0.19) under its
// obfuscated name: a(o, Map) = performRequest, a(URL) = createConnection. Volley calls the real
// names, which go through the obfuscated ones so subclasses' overrides of those take effect.
package com.a.b.a;

import com.a.b.o;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class i extends HurlStack {
    public i() {
    }

    public i(j urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        return a((o<?>) request, additionalHeaders);
    }

    /** performRequest; its AuthFailureError passes on unchanged, though callers don't declare it. */
    public HttpResponse a(o<?> request, Map<String, String> additionalHeaders) throws IOException {
        try {
            return super.performRequest(request, additionalHeaders);
        } catch (AuthFailureError e) {
            throw i.<RuntimeException>passOn(e);
        }
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return a(url);
    }

    protected HttpURLConnection a(URL url) throws IOException {
        return super.createConnection(url);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E passOn(Exception e) throws E {
        throw (E) e;
    }
}
