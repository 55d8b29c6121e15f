// Stand-in under the obfuscated name org.apache.a.b.a.c_2: hands on to Commons Compress's
// org.apache.commons.compress.archivers.ArchiveInputStream (wrapped).
package org.apache.a.b.a;

import java.io.FilterInputStream;

import org.apache.commons.compress.archivers.ArchiveInputStream;

public class c_2 extends FilterInputStream {
    c_2(ArchiveInputStream<?> in) {
        super(in);
    }
}
