/*
 * An ApkFile resource over an in-memory ByteBuffer whose readAll returns a SHA-1 digest of the
 * buffer's whole capacity instead of its bytes. It reports a fixed Dalvik VM media type and no
 * children, and exposes name, owner and metadata through the resource accessors. computeDigest
 * needs the buffer in place, so it must run before close, which drops it.
 */
package com.peltara.scan.buffer;

import com.peltara.assessment.Metadata;
import com.peltara.assessment.Resource;
import com.peltara.assessment.file.ApkFile;
import com.peltara.mimetypes.MimeTypes;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Set;

public class BufferDigest implements ApkFile {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BufferDigest.class);
    private String name;
    private Resource owner;

    private ByteBuffer buffer;
    private BufferHeader entry;
    private BufferKey keyRecord;
    private BufferBytes bytesHolder;

    private BufferIndex index;
    private BufferEntry indexEntry;
    private BufferHash hashed;
    private BufferCache cacheItem;
    private BufferKeyData keyBytes;
    private BufferBlock bytesItem;
    private Metadata listener;

    public BufferDigest() {
        super();
    }

    /**
     * Drops every buffer-related reference but keeps name, owner and metadata, so getUri,
     * getParent and getMetadata still answer after closing while readAll would fail on the null
     * buffer.
     */
    @Override
    public void close() {
        buffer = null;
        entry = null;
        keyRecord = null;
        bytesHolder = null;
        index = null;
        indexEntry = null;
        hashed = null;
        cacheItem = null;
        keyBytes = null;
        bytesItem = null;
    }

    @Override
    public String toString() {
        return getUri();
    }

    @Override
    public Resource getParent() {
        return owner;
    }

    @Override
    public String getUri() {
        return name;
    }

    @Override
    public Set getChildren() {
        return Collections.emptySet();
    }

    @Override
    public org.apache.tika.mime.MediaType getType() {
        return MimeTypes.DALVIK_VM;
    }

    /**
     * Returns the 20-byte SHA-1 digest rather than the buffer content.
     */
    @Override
    public byte[] readAll() {
        return computeSha1();
    }

    public byte[] computeSha1() {
        try {
            return computeDigest("SHA1");
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one so readAll keeps a signature
            // without throws.
            throw new IllegalArgumentException("SHA1 is not available");
        }
    }

    /**
     * Digests capacity() bytes, read from the start of the buffer. The position is put back
     * afterwards, even if a read throws.
     */
    public byte[] computeDigest(String shortName) throws NoSuchAlgorithmException {
        int index = buffer.position();
        // Reading goes through a duplicate with its own position and limit; clear() sets that
        // position to 0 and the limit to capacity, so bytes past the original limit are included.
        ByteBuffer view = buffer.duplicate();
        ((Buffer) view).clear();
        byte[] bytes = new byte[8192];

        // Looked up before the try, so an unknown algorithm throws before any reading.
        MessageDigest md = MessageDigest.getInstance(shortName);
        try {
            final int capacity = buffer.capacity();
            int amount = 0;
            int append = 0;
            // Walks the capacity in chunks of at most 8192 bytes: a capacity of 20000 reads 8192,
            // 8192, then 3616; a capacity of 0 reads nothing and yields the digest of empty input.
            for (int offset = capacity; offset > 0; offset -= append) {
                amount = offset > bytes.length ? bytes.length : offset;
                view.get(bytes, 0, amount);
                md.update(bytes, 0, amount);
                append = amount;
            }
        }
        finally {
            ((Buffer) buffer).position(index);
        }

        return md.digest();
    }

    @Override
    public Metadata getMetadata() {
        return listener;
    }

    @Override
    public void setMetadata(Metadata processor) {
        listener = processor;
    }

}
