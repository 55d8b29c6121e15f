// Stands in for Volley's Cache.Entry (com.android.volley.Cache.Entry, volley 1.0.19) under its
// obfuscated name: a = data, f = responseHeaders. Volley hands out its own Entry objects, so this
// is a view of one.
package com.a.b;

import com.android.volley.Cache;

import java.util.Map;

public class c {
    public byte[] a;
    public Map<String, String> f;

    private c(Cache.Entry entry) {
        a = entry.data;
        f = entry.responseHeaders;
    }

    static c of(Cache.Entry entry) {
        return entry == null ? null : new c(entry);
    }
}
