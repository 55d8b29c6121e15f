package com.peltara.mime;

import com.peltara.mimetypes.MimeTypes;

import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.mime.MediaType;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Tells the zip containers apart by their entries: an Android package has AndroidManifest.xml,
 * a Java archive META-INF/MANIFEST.MF; any other zip stays a zip. Reads the stream.
 */
public class MimeTypeDetector {

    public MediaType detectMimeType(TikaInputStream stream, Metadata metadata) throws IOException {
        MediaType type = MediaType.APPLICATION_ZIP;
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
