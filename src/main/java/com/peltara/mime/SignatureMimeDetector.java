package com.peltara.mime;

import org.apache.b.c.f;
import org.apache.b.d.a_2;
import org.apache.b.e.e;
import org.apache.b.e.i;
import org.apache.b.e.j;
import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeTypeException;
import org.apache.tika.mime.MimeTypes;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Detects a stream's type by its magic bytes, answering only with the listed types; anything else
 * is octet-stream.
 */
public class SignatureMimeDetector {

    private final MimeTypes registry;
    private final Set allowed = new HashSet();

    /**
     * @throws i when a listed type is not a valid media type.
     */
    public SignatureMimeDetector(j registry, List mimeTypes) throws i {
        this.registry = registry.getMimeTypes();
        for (Iterator it = mimeTypes.iterator(); it.hasNext();) {
            String name = (String) it.next();
            try {
                allowed.add(this.registry.forName(name).getType());
            } catch (MimeTypeException ex) {
                throw new i("Unknown media type " + name, ex);
            }
        }
    }

    public e detectMimeType(f stream, a_2 metadata) throws IOException {
        MediaType type = registry.detect(stream, metadata);
        return allowed.contains(type) ? e.b(type.toString()) : e.a;
    }
}
