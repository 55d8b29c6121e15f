package com.peltara.app.util;

import android.content.Context;
import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a URL to a file in the cache directory on a thread of its own.
 */
class Downloader {
    private static final Logger LOG = LoggerFactory.getLogger(Downloader.class);

    private final String urlStr;
    private final File file;
    private volatile boolean done;
    private volatile InputStream stream;

    Downloader(Context context, String urlStr) {
        this.urlStr = urlStr;
        this.file = new File(context.getCacheDir(), Uri.parse(urlStr).getLastPathSegment());
    }

    /**
     * Waits at most timeoutMillis for the download.
     *
     * @return the Uri of the downloaded file, or null when it failed or took too long
     */
    Uri download(long timeoutMillis) throws InterruptedException {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                done = copy();
            }
        }, "Downloader");
        thread.start();
        thread.join(timeoutMillis);
        if (thread.isAlive()) {
            thread.interrupt();
            InputStream in = stream;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.debug("Closing stream of {} failed", urlStr, e);
                }
            }
            LOG.warn("Download of {} timed out", urlStr);
            return null;
        }
        return done ? Uri.fromFile(file) : null;
    }

    private boolean copy() {
        try {
            InputStream in = new URL(urlStr).openStream();
            stream = in;
            try {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedIOException();
                        }
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            LOG.warn("Download of {} failed", urlStr, e);
            file.delete();
            return false;
        }
    }
}
