// Stand-in under the obfuscated name org.apache.a.b.a.e_2: hands on to Commons Compress's
// org.apache.commons.compress.archivers.ArchiveStreamFactory (a = createArchiveInputStream).
package org.apache.a.b.a;

import java.io.InputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;

public class e_2 {
    private final ArchiveStreamFactory factory = new ArchiveStreamFactory();

    public c_2 a(InputStream in) throws b_2 {
        try {
            ArchiveInputStream<?> archive = factory.createArchiveInputStream(in);
            return new c_2(archive);
        } catch (ArchiveException e) {
            throw new b_2(e.getMessage(), e);
        }
    }
}
