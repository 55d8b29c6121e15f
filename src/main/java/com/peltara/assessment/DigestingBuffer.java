/*
 * Double-buffers a byte source in two equal halves, optionally feeding each newly read chunk into
 * a SHA1 digest and an entropy calculator. Subclasses supply readChunk. Each fill swaps the
 * halves, so the previous back becomes the front, and then refills the back. reset starts a new
 * pass: it zeroes the counters and restarts hashing and entropy, whose results are cached after
 * the first request until the next reset.
 */
package com.peltara.assessment;

import com.peltara.utils.EntropyCalculator;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DigestingBuffer {
    private static final Logger LOG = LoggerFactory.getLogger(StreamBuffer.class);

    private byte[] front;
    private byte[] back;
    private int lastFilled;
    private int totalRead;
    private int offset;

    private MessageDigest digest;
    private byte[] hashValue;

    private EntropyCalculator entropy;
    private Double entropyValue;

    public DigestingBuffer(final int bufferSize, final boolean hashing, final boolean measureEntropy) {
        setBufferSize(bufferSize);
        if (hashing) {
            try {
                // Hashing and entropy are chosen once here; an unavailable algorithm fails
                // construction with IllegalArgumentException.
                this.digest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException ex) {
                throw new IllegalArgumentException("Hashing requested, but requested algorithm is unavailable.", ex);
            }
        }
        if (measureEntropy) {
            this.entropy = new EntropyCalculator();
        }
    }

    /**
     * Get the total number of bytes read.
     */
    public int getTotalRead() {
        return totalRead;
    }

    /**
     * Get the number of bytes held in the front and back after the last fill.
     */
    public int getLastFilled() {
        return lastFilled;
    }

    public void setBufferSize(final int byteCount) {
        // The size is split across front and back, so 8192 gives two 4096-byte arrays and 8191 is
        // rejected. Calling this again replaces both arrays and drops any held data.
        if (byteCount % 2 != 0) {
            throw new IllegalArgumentException("Buffer must be divisible by 2.");
        }

        int size = byteCount / 2;
        front = new byte[size];
        back = new byte[size];
    }

    public byte[] getFront() {
        return front;
    }

    public byte[] getBack() {
        return back;
    }

    public void swap() {
        byte[] tmp = front;
        front = back;
        back = tmp;
    }

    /**
     * Get the starting offset given at the last reset.
     */
    public int getOffset() {
        return this.offset;
    }

    public boolean isHashing() {
        return digest != null;
    }

    public byte[] getHash() {
        if (digest == null) {
            throw new IllegalStateException("Hash requested, but hashing was not requested.");
        }

        // MessageDigest.digest() finishes and resets the digest, so the value is cached; without
        // the cache a second call would return the hash of no input. Only reset clears the cache.
        if (hashValue == null) {
            hashValue = digest.digest();
        }
        return hashValue;
    }

    public boolean isMeasuringEntropy() {
        return entropy != null;
    }

    public double getEntropy() {
        if (entropy == null) {
            throw new IllegalStateException("Entropy requested, but entropy measurement was not requested.");
        }

        if (entropyValue == null) {
            entropyValue = entropy.getEntropy();
        }
        return entropyValue;
    }

    /**
     * Only the counters and the hash and entropy state are cleared; the front and back arrays keep
     * their old bytes.
     */
    public void reset(final int startingOffset) {
        offset = startingOffset;
        totalRead = 0;
        lastFilled = 0;
        if (digest != null) {
            digest.reset();
            hashValue = null;
        }
        if (entropy != null) {
            entropy.reset();
            entropyValue = null;
        }

    }

    /**
     * Swap the front and back, then fill the back byte array with new data.
     *
     * @return the number of bytes read.
     */
    public int fill() throws IOException {
        // Swapping first keeps the previous fill's bytes available through getFront while the back
        // is overwritten.
        swap();

        int totalRead = 0;
        final int end = back.length;
        int readSize = 0;
        // Reads continue until readChunk returns zero or less. Once the back is full, the request
        // length is zero, so an implementation must return 0 or less in that case for the loop to
        // end. Each chunk is hashed and measured as read, so the digest covers every filled byte
        // in order.
        while ((readSize = readChunk(back, totalRead, end - totalRead)) > 0) {
            if (digest != null) {
                digest.update(back, totalRead, readSize);
            }
            if (entropy != null) {
                entropy.update(back, totalRead, readSize);
            }
            totalRead += readSize;
        }

        // The local count shadows the field, which accumulates across fills. lastFilled counts the
        // whole front array plus the new bytes: with 4096-byte halves and 1000 bytes read it is
        // 5096.
        lastFilled = front.length + totalRead;
        this.totalRead += totalRead;
        return totalRead;
    }

    /**
     * Must read up to len bytes into buffer at off and return the count, or zero or less when no
     * more data is available.
     */
    protected abstract int readChunk(byte[] buffer, int off, int len) throws IOException;
}
