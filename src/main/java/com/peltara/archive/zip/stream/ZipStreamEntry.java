package com.peltara.archive.zip.stream;

import java.io.InputStream;

/**
 * An entry of a ZipEntryStream: its name and its uncompressed content.
 */
public class ZipStreamEntry {
    private final String name;
    private final InputStream in;

    ZipStreamEntry(String name, InputStream in) {
        this.name = name;
        this.in = in;
    }

    public String getName() {
        return name;
    }

    public InputStream getInputStream() {
        return in;
    }
}
