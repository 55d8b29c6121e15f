/*
 * Null-tolerant close helpers, one overload per resource kind, that each skip null and discard the
 * failure of closing. The overloads differ in how much they swallow, from IOException only up to
 * any Throwable.
 */
package com.peltara.utils;

import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.stream.Closeable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;

public class StreamCloser {

    public static void closeQuietly(InputStream closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed here and in the next three overloads; an unchecked
                // exception from close still propagates.
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    public static void closeQuietly(OutputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    public static void closeQuietly(Reader closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    public static void closeQuietly(RandomAccessFile closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }
    
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // This overload, for the assessment Closeable type, catches every Exception,
                // checked or not.
                closeable.close();
            } catch (Exception ioe) {
                // ignore
            }
        }
    }

    public static void closeQuietly(ApkFile closeable) {
        if (closeable != null) {
            try {
                // ApkFile is released rather than closed, and any Throwable, Errors included, is
                // discarded.
                closeable.release();
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
