// Stand-in under the obfuscated name org.apache.b.c.f: hands on to Apache Tika's
// org.apache.tika.io.TikaInputStream (no public constructor, so wrapped).
package org.apache.b.c;

import java.io.FilterInputStream;
import java.io.InputStream;

import org.apache.tika.io.TikaInputStream;

public final class f extends FilterInputStream {
    private f(TikaInputStream in) {
        super(in);
    }

    /** TikaInputStream.get */
    public static f a(InputStream in) {
        return new f(TikaInputStream.get(in));
    }
}
