package com.peltara.app.util;

import android.media.MediaScannerConnection;

import com.peltara.LookoutApplication;

import java.io.File;

/**
 * Hands the files under a path to the media scanner.
 */
class FileScanner {

    /**
     * @return the number of files handed to the media scanner
     */
    static int scan(File file, ScanCallback callback) {
        if (file.isDirectory()) {
            int scanned = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    scanned += scan(child, callback);
                }
            }
            return scanned;
        }
        if (!file.isFile()) {
            return 0;
        }
        MediaScannerConnection.scanFile(LookoutApplication.getContext(), new String[] {file.getPath()}, null, callback);
        return 1;
    }
}
