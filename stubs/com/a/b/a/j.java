// Stands in for Volley's HurlStack.UrlRewriter (com.android.volley.toolbox.HurlStack.UrlRewriter,
// volley 1.0.19) under its obfuscated name.
package com.a.b.a;

import com.android.volley.toolbox.HurlStack;

public interface j extends HurlStack.UrlRewriter {
}
