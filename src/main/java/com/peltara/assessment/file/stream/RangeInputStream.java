package com.peltara.assessment.file.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * An InputStream containing a range of the bytes in a given
 * RandomAccessFile instance. This InputStream is not mark/reset
 * capable and doesn't contain buffering logic.
 *
 */
public class RangeInputStream extends InputStream {

    private final long end;
    private final RandomAccessFile file;
    private long position;

    /**
     * The stream covers bytes from start up to, but not including, start plus length. For example,
     * start 100 and length 50 give end 150.
     */
    public RangeInputStream(final RandomAccessFile file, final long start, final long length) {
        this.file = file;
        this.position = start;
        this.end = this.position + length;
    }

    @Override
    public int available() {
        // This is the number of bytes left in the range, capped at Integer.MAX_VALUE. For example,
        // position 120 with end 150 gives 30.
        return (int) Math.min(end - position, Integer.MAX_VALUE);
    }

    @Override
    public void close() {
        /* no-op. The RandomAccessFile instance is not closed here. */
    }

    @Override
    public int read() throws IOException {
        int c = -1;

        if (position < end) {
            // The stream seeks before every read, so other users of the same RandomAccessFile
            // moving its pointer do not shift this range.
            file.seek(position);
            position += 1;
            c = file.read();
        }
        return c;
    }

    @Override
    public int read(final byte[] dst, final int offset, final int length) throws IOException {
        int available = available();
        int amountToRead = length;

        if (amountToRead > available) {
            amountToRead = available;
        }

        // Once the range is exhausted the result is -1. The position advances only by the bytes
        // actually read.
        int result = -1;
        if (available > 0) {
            file.seek(position);
            result = file.read(dst, offset, amountToRead);
        }

        if (result > 0) {
            position += result;
        }

        return result;
    }

    @Override
    public long skip(final long count) {
        // The skip never goes beyond end.
        long advanced = Math.min(count, available());
        position += advanced;
        return advanced;
    }
}
