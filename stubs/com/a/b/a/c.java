// Stands in for Volley's DiskBasedCache (com.android.volley.toolbox.DiskBasedCache, volley 1.0.19)
// under its obfuscated name.
package com.a.b.a;

import com.a.b.b;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class c extends DiskBasedCache implements b {
    public c(File rootDirectory) {
        super(rootDirectory);
    }
}
