package com.peltara.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.LookoutApplication;

/**
 * The stored events, in the "events" table of events.db (columns _id, type, timestamp).
 */
public class EventStore extends SQLiteOpenHelper {

    private static EventStore instance;

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore(LookoutApplication.getContext());
        }
        return instance;
    }

    EventStore(Context context) {
        super(context, "events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, type INTEGER NOT NULL, timestamp INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long saveEvent(Event event) {
        ContentValues values = new ContentValues();
        values.put("type", event.getType());
        values.put("timestamp", event.getTimestamp());
        return getWritableDatabase().insert("events", null, values);
    }

    /**
     * The events matching the selection, as SQLiteDatabase.query takes it.
     */
    public Cursor queryEvents(String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return getReadableDatabase().query("events", null, selection, selectionArgs, groupBy, having, orderBy);
    }
}
