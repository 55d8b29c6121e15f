// Stand-in under the obfuscated name org.apache.a.b.a.c_2: hands on to Commons Compress's
// org.apache.commons.compress.archivers.ArchiveInputStream (wrapped).
package org.apache.a.b.a;

import java.io.FilterInputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

public class c_2 extends FilterInputStream {
    c_2(ArchiveInputStream<?> in) {
        super(in);
    }

    /** getNextEntry: the next entry, whose content is then read from this stream; null after the last. */
    public ArchiveEntry a() throws IOException {
        return ((ArchiveInputStream<?>) in).getNextEntry();
    }
}
