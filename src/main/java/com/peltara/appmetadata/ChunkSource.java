package com.peltara.appmetadata;

/**
 * Supplies the bytes of app files the app metadata service asks for, a chunk at a time.
 */
public interface ChunkSource {
    /**
     * Whether the file of this package, SHA-1 (hex) and version code can be read.
     */
    boolean contains(String packageName, String fileSha1, int versionCode);

    /**
     * Up to size bytes of the file from offset (fewer at its end), or null when it can't be read.
     */
    byte[] readChunk(String packageName, String fileSha1, long offset, int size);
}
