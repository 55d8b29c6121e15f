// Stands in for Volley's Request (com.android.volley.Request, volley 1.0.19) under its obfuscated
// name: a() = getMethod, c() = getUrl, d() = getCacheKey, e() = getCacheEntry, p() = getBody.
// Subclasses override the real names (parseNetworkResponse, deliverResponse, getBody, ...).
package com.a.b;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

public abstract class o<T> extends Request<T> {
    public o(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    public int a() {
        return getMethod();
    }

    public String c() {
        return getUrl();
    }

    public String d() {
        return getCacheKey();
    }

    public c e() {
        return c.of(getCacheEntry());
    }

    /** getBody; its AuthFailureError passes on unchanged, though callers don't declare it. */
    public byte[] p() {
        try {
            return getBody();
        } catch (AuthFailureError e) {
            throw o.<RuntimeException>passOn(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E passOn(Exception e) throws E {
        throw (E) e;
    }
}
