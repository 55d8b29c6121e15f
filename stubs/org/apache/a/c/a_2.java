// Stand-in under the obfuscated name org.apache.a.c.a_2: hands on to Commons IO's
// org.apache.commons.io.IOUtils (a = closeQuietly).
package org.apache.a.c;

import java.io.Closeable;

import org.apache.commons.io.IOUtils;

public final class a_2 {
    private a_2() {
    }

    public static void a(Closeable closeable) {
        IOUtils.closeQuietly(closeable);
    }
}
