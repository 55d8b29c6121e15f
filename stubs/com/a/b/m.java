// Stands in for Volley's NetworkResponse (com.android.volley.NetworkResponse, volley 1.0.19) under
// its obfuscated name: a = statusCode, b = data, c = headers. Made from the response Volley gives.
package com.a.b;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class m extends NetworkResponse {
    public final int a;
    public final byte[] b;
    public final Map<String, String> c;

    public m(NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        a = statusCode;
        b = data;
        c = headers;
    }
}
