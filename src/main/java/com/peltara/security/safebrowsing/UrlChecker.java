/*
 * Declares the contract for checking a URL, which returns a boolean and may throw
 * CacheMissException.
 */
package com.peltara.security.safebrowsing;

public interface UrlChecker {
    public boolean checkUrl(String url) throws CacheMissException;
}
