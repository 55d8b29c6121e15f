// Stands in for Volley's RequestQueue (com.android.volley.RequestQueue, volley 1.0.19) under its
// obfuscated name: a() = start, a(o) = add, d() = getCache.
package com.a.b;

import com.android.volley.Network;
import com.android.volley.RequestQueue;

public class r extends RequestQueue {
    public r(b cache, Network network) {
        super(cache, network);
    }

    public void a() {
        start();
    }

    public void a(o<?> request) {
        add(request);
    }

    public b d() {
        return (b) getCache();
    }
}
