package com.peltara.mime;

import com.peltara.mimetypes.MimeTypes;

import org.apache.b.c.f;
import org.apache.b.d.a_2;
import org.apache.b.e.e;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Tells the zip containers apart by their entries: an Android package has AndroidManifest.xml,
 * a Java archive META-INF/MANIFEST.MF; any other zip stays a zip. Reads the stream.
 */
public class MimeTypeDetector {

    public e detectMimeType(f stream, a_2 metadata) throws IOException {
        e type = e.e;
        ZipInputStream zip = new ZipInputStream(stream);
        ZipEntry entry;
        while ((entry = zip.getNextEntry()) != null) {
            String name = entry.getName();
            if ("AndroidManifest.xml".equals(name)) {
                return MimeTypes.ANDROID_PACKAGE;
            }
            if ("META-INF/MANIFEST.MF".equals(name)) {
                type = MimeTypes.JAVA_ARCHIVE;
            }
        }
        return type;
    }
}
