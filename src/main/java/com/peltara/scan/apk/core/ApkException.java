package com.peltara.scan.apk.core;

import java.io.IOException;

/**
 * A file could not be read as an Android package.
 */
public class ApkException extends IOException {
    public ApkException(String message) {
        super(message);
    }
}
