package com.peltara.security.safebrowsing.history;

import java.util.Date;

/**
 * Representation of a browser history entry with the corresponding URL address and browsing date.
 */
public class HistoryEntry {
    private final String url;
    private final Date date;

    public HistoryEntry(String url, long date) {
        this.url = url;
        // The long is taken as milliseconds since the epoch, as Date requires. getDate returns
        // this same instance.
        this.date = new Date(date);
    }

    public String getUrl() {
        return url;
    }

    public Date getDate() {
        return date;
    }
}
