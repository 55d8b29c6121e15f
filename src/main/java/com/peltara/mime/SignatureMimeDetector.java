package com.peltara.mime;

import org.apache.tika.io.TikaInputStream;
import org.apache.tika.metadata.Metadata;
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
    public SignatureMimeDetector(MimeTypes registry, List mimeTypes) throws MimeTypeException {
        this.registry = registry;
        for (Iterator it = mimeTypes.iterator(); it.hasNext();) {
            String name = (String) it.next();
            try {
                allowed.add(this.registry.forName(name).getType());
            } catch (MimeTypeException ex) {
                throw new MimeTypeException("Unknown media type " + name, ex);
            }
        }
    }

    public MediaType detectMimeType(TikaInputStream stream, Metadata metadata) throws IOException {
        MediaType type = registry.detect(stream, metadata);
        return allowed.contains(type) ? MediaType.parse(type.toString()) : MediaType.OCTET_STREAM;
    }
}
