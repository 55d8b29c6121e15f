// Stand-in under the obfuscated name org.apache.a.b.a.b_2: Commons Compress's
// org.apache.commons.compress.archivers.ArchiveException.
package org.apache.a.b.a;

import org.apache.commons.compress.archivers.ArchiveException;

public class b_2 extends ArchiveException {
    public b_2(String message, Exception cause) {
        super(message, cause);
    }
}
