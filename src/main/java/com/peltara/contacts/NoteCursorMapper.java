package com.peltara.contacts;

import android.database.Cursor;

import java.util.Map;

/**
 * A factory to turn a cursor row or parsed XML tags into a note entry.
 */
class NoteCursorMapper implements RecordFactory {
    /**
     * The index is static and shared across all cursors. It stays correct only while every cursor
     * has the same projection, which is why refresh() calls reset().
     */
    private static boolean initialized = false;
    private static int columnIndex;

    @Override
    public Object fromCursor(Cursor cursor) {
        return noteFromCursor(cursor);
    }

    @Override
    public Object fromMap(Map tags) {
        return noteFromMap(tags);
    }

    private static void initColumns(Cursor cursor) {
        columnIndex = cursor.getColumnIndexOrThrow(NoteEntry.noteColumn);
        initialized = true;
    }

    /**
     * Clears the cached column index so it is looked up again on the next cursor.
     */
    static void reset() {
        initialized = false;
    }

    public NoteEntry noteFromCursor(Cursor cursor) {
        if (!initialized) {
            initColumns(cursor);
        }
        return new NoteEntry(cursor.getString(columnIndex));
    }

    public NoteEntry noteFromMap(Map tags) {
        String note = (String) tags.get("NOTE");
        return new NoteEntry(note);
    }
}
