package com.peltara.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the rows of a cursor as entities, one for each row.
 */
public abstract class EntityCursor {

    private final Cursor cursor;

    public EntityCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Builds the entity of the current row.
     */
    protected abstract Object createEntity();

    public String getString(String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Null when the column is NULL.
     */
    public Integer getInteger(String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }

    /**
     * Null when the column is NULL.
     */
    public Long getLong(String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    /**
     * True for a non-zero value; false for zero or NULL.
     */
    public boolean getBoolean(String column) {
        Integer value = getInteger(column);
        return value != null && value.intValue() != 0;
    }

    /**
     * The entity of the first row, or null when there is none.
     */
    public Object first() {
        return cursor.moveToFirst() ? createEntity() : null;
    }

    public List getAll() {
        List all = new ArrayList();
        for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
            all.add(createEntity());
        }
        return all;
    }

    public void close() {
        cursor.close();
    }
}
