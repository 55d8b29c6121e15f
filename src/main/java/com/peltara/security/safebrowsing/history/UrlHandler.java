package com.peltara.security.safebrowsing.history;

/**
 * Takes a history URL that passed the check.
 */
interface UrlHandler {
    void handleUrl(String url, HistoryEntry entry);
}
