package com.peltara.security.safebrowsing.history;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads from browser history table.
 */
public class HistoryCursorReader {
    /**
     * Only url and date are read back; bookmark is used just in the selection below.
     */
    private static final String[] QUERY_COLUMNS = { "url", "date", "bookmark" };

    private final HistoryResolver historyResolver;
    private final Uri historyUri;

    public HistoryCursorReader(HistoryResolver contentResolver, Uri historyUri) {
        this.historyResolver = contentResolver;
        this.historyUri = historyUri;
    }

    /**
     * Gets the list of recently browsed URLs from the system browser history.
     * A recent URL is:
     * <ul>
     * <li>Not a bookmark</li>
     * <li>Has a non-empty URL</li>
     * </ul>
     *
     * @param maxCount the maximum entries to read from the browser history.
     *
     * @return a list of recently browsed URLs; might be an empty list, but never null.
     */
    public List getRecentUrls(int maxCount) {
        List urls = new ArrayList();
        Cursor cursor = null;
        try {
            // Non-bookmark rows, newest first, capped by the LIMIT appended to the sort order. For
            // example, maxCount 10 gives "date DESC LIMIT 10".
            cursor = historyResolver.queryHistory(historyUri, QUERY_COLUMNS,
                    "bookmark=0", null, "date DESC LIMIT " + maxCount);
            // The provider may return no cursor; the caller then gets an empty list.
            if (cursor == null) {
                return urls;
            }
            // A missing column throws IllegalArgumentException, which is caught below.
            int urlIdx = cursor.getColumnIndexOrThrow("url");
            int dateIdx = cursor.getColumnIndexOrThrow("date");
            while (cursor.moveToNext()) {
                String url = cursor.getString(urlIdx);
                long date = cursor.getLong(dateIdx);
                // Null or empty URLs are skipped, so fewer than maxCount entries may come back.
                if (!TextUtils.isEmpty(url)) {
                    urls.add(new HistoryEntry(url, date));
                }
            }
            // Turns newest-first into oldest-first, so the last element is the most recent visit.
            Collections.reverse(urls);
        } catch (IllegalArgumentException e) {
            // Entries already collected are dropped, and this list cannot be modified.
            urls = Collections.emptyList();
        } finally {
            // Runs on every path, including the early return for a null cursor.
            if (cursor != null)
                cursor.close();
        }
        return urls;
    }

    public Uri getUri() {
        return historyUri;
    }

}
