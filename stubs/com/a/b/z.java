// Stands in for Volley's VolleyError (com.android.volley.VolleyError, volley 1.0.19) under its
// obfuscated name: a = networkResponse. Volley raises its own errors; com.a.b.a.l hands each on
// as a z whose cause is the original.
package com.a.b;

import com.android.volley.VolleyError;

public class z extends VolleyError {
    public final m a;

    public z(VolleyError error) {
        super(error.networkResponse);
        initCause(error);
        a = error.networkResponse == null ? null : new m(error.networkResponse);
    }
}
