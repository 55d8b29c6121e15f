// Stand-in under the obfuscated name org.apache.b.e.i: Apache Tika's
// org.apache.tika.mime.MimeTypeException.
package org.apache.b.e;

import org.apache.tika.mime.MimeTypeException;

public class i extends MimeTypeException {
    public i(String message, Throwable cause) {
        super(message, cause);
    }
}
