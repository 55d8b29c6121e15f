// Stands in for Volley's Request.Priority (com.android.volley.Request.Priority, volley 1.0.19)
// under its obfuscated name; each constant is the real one of the same name
// (Request.Priority.valueOf(name())).
package com.a.b;

public enum q {
    LOW, NORMAL, HIGH, IMMEDIATE
}
