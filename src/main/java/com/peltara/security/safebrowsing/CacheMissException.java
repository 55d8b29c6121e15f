package com.peltara.security.safebrowsing;

/**
 * A URL could not be classified: no cached result, or the lookup failed.
 */
public class CacheMissException extends Exception {
    public CacheMissException(String message) {
        super(message);
    }

    public CacheMissException(Throwable cause) {
        super(cause);
    }
}
