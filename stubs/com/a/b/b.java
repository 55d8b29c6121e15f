// Stands in for Volley's Cache (com.android.volley.Cache, com.mcxiaoke.volley:library 1.0.19)
// under its obfuscated name: a(key) = get, b(key) = remove, b() = clear.
package com.a.b;

import com.android.volley.Cache;

public interface b extends Cache {
    default c a(String key) {
        return c.of(get(key));
    }

    default void b(String key) {
        remove(key);
    }

    default void b() {
        clear();
    }
}
