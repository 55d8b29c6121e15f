package com.peltara.archive.zip.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of a zip archive one after another from a stream.
 */
public class ZipEntryStream {
    private final ZipInputStream zip;

    public ZipEntryStream(InputStream in) {
        this.zip = new ZipInputStream(in);
    }

    /**
     * The next entry, whose content is read from this stream until the entry after it is asked
     * for; null after the last one.
     */
    public ZipStreamEntry nextEntry() throws IOException {
        ZipEntry entry = zip.getNextEntry();
        return entry == null ? null : new ZipStreamEntry(entry.getName(), zip);
    }
}
