// Stand-in under the obfuscated name org.apache.b.e.e: hands on to Apache Tika's
// org.apache.tika.mime.MediaType (final, so wrapped).
package org.apache.b.e;

import org.apache.tika.mime.MediaType;

public final class e {
    public static final e a = new e(MediaType.OCTET_STREAM);
    public static final e e = new e(MediaType.APPLICATION_ZIP);

    private final MediaType type;

    private e(MediaType type) {
        this.type = type;
    }

    /** MediaType.parse: null when the string is not a media type. */
    public static e b(String string) {
        MediaType type = MediaType.parse(string);
        return type == null ? null : new e(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e && type.equals(((e) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
