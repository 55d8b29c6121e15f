package com.peltara.app.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs each file the media scanner has added.
 */
class ScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    private static final Logger LOG = LoggerFactory.getLogger(ScanCallback.class);

    public void onScanCompleted(String path, Uri uri) {
        LOG.debug("Media scan of {} gave {}", path, uri);
    }
}
