package com.peltara.assessment.file;

import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanException;

import org.apache.tika.mime.MediaType;

/**
 * A scannable file resource: an APK, an archive or a DEX buffer.
 */
public interface ApkFile extends Resource {

    MediaType getType();

    default MediaType getMediaType() {
        return getType();
    }

    /**
     * The SHA-1 digest of the content.
     */
    byte[] readAll() throws ScanException;

    void close();

    /**
     * Releases what the file holds; the same as close.
     */
    default void release() {
        close();
    }
}
