/*
 * Thin wrapper that forwards history queries to a ContentResolver with every argument unchanged,
 * so HistoryCursorReader can be given a substitute. The returned Cursor may be null, and the
 * caller must close it.
 */
package com.peltara.security.safebrowsing.history;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Delegates querying the browser history to ContentResolver.
 */
public class HistoryResolver {

    private final ContentResolver contentResolver;

    public HistoryResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public Cursor queryHistory(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
