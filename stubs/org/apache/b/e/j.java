// Stand-in under the obfuscated name org.apache.b.e.j: hands on to Apache Tika's
// org.apache.tika.mime.MimeTypes (final, so wrapped).
package org.apache.b.e;

import org.apache.tika.mime.MimeTypes;

public final class j {
    private final MimeTypes types;

    public j(MimeTypes types) {
        this.types = types;
    }

    public MimeTypes getMimeTypes() {
        return types;
    }
}
