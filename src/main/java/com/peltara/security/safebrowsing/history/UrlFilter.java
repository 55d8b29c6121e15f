package com.peltara.security.safebrowsing.history;

import android.net.Uri;

/**
 * The history scan passes the history content URI as pathUri.
 */
public interface UrlFilter {
    /**
     * Checks the URL; true if it is ignored or safe, false if it is unsafe or couldn't be checked.
     */
    public boolean shouldBlock(Uri pathUri, String url);

}
