package com.peltara.core.endpoint;

import com.peltara.assessment.StreamResource;

import java.io.ByteArrayInputStream;

import org.apache.tika.mime.MediaType;

/**
 * The text of an EndpointItem as a stream resource, which the content scanners read.
 */
public class StreamWrapper extends StreamResource {

    private static final MediaType TEXT = MediaType.parse("text/plain");

    public StreamWrapper(String uri, byte[] content) {
        super(uri, new ByteArrayInputStream(content), content.length, TEXT);
    }
}
