// Stands in for Volley's DefaultRetryPolicy (com.android.volley.DefaultRetryPolicy, volley 1.0.19)
// under its obfuscated name.
package com.a.b;

import com.android.volley.DefaultRetryPolicy;

public class f extends DefaultRetryPolicy {
    public f(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
