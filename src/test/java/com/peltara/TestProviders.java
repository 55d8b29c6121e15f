package com.peltara;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform's contacts, media store and call log, which Robolectric does not provide: each a
 * few SQLite tables behind a ContentProvider registered with ShadowContentResolver. Paths map to
 * tables or views with the platform's column names.
 */
public class TestProviders extends ContentProvider {
    private static final String NAME = "vnd.android.cursor.item/name";

    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private final Map<String, String> tables = new HashMap<String, String>();

    /** A new, empty contacts provider in place of any before. */
    public static TestProviders contacts() {
        return new TestProviders("com.android.contacts",
                "raw_contacts=raw_contacts,data=data,contacts=contacts,data/phones=phones,data/emails=emails,data/postals=postals",
                "CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, contact_id INTEGER, deleted INTEGER DEFAULT 0, display_name TEXT)",
                "CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT,"
                        + " is_primary INTEGER DEFAULT 0, data1, data2, data3, data4)",
                "CREATE TRIGGER new_raw AFTER INSERT ON raw_contacts BEGIN"
                        + " UPDATE raw_contacts SET contact_id = new._id WHERE _id = new._id; END",
                "CREATE TRIGGER drop_raw AFTER DELETE ON raw_contacts BEGIN"
                        + " DELETE FROM data WHERE raw_contact_id = old._id; END",
                "CREATE TRIGGER new_data AFTER INSERT ON data BEGIN"
                        + " UPDATE data SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = new.raw_contact_id)"
                        + " WHERE _id = new._id;"
                        + " UPDATE raw_contacts SET display_name = new.data1"
                        + " WHERE _id = new.raw_contact_id AND new.mimetype = '" + NAME + "'; END",
                "CREATE VIEW contacts AS SELECT contact_id AS _id, display_name FROM raw_contacts WHERE deleted = 0",
                "CREATE VIEW phones AS SELECT * FROM data WHERE mimetype = 'vnd.android.cursor.item/phone_v2'",
                "CREATE VIEW emails AS SELECT * FROM data WHERE mimetype = 'vnd.android.cursor.item/email_v2'",
                "CREATE VIEW postals AS SELECT * FROM data WHERE mimetype = 'vnd.android.cursor.item/postal-address_v2'");
    }

    public static TestProviders media() {
        return new TestProviders("media", "external/images/media=external_images,internal/images/media=internal_images",
                "CREATE TABLE external_images(_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_modified INTEGER)",
                "CREATE TABLE internal_images(_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_modified INTEGER)");
    }

    public static TestProviders callLog() {
        return new TestProviders("call_log", "calls=calls",
                "CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER, duration INTEGER)");
    }

    /** The SMS inbox, newest first by its date column. */
    public static TestProviders sms() {
        return new TestProviders("sms", "inbox=inbox",
                "CREATE TABLE inbox(_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER)");
    }

    private TestProviders(String authority, String paths, String... sql) {
        for (String path : paths.split(",")) {
            tables.put(path.split("=")[0], path.split("=")[1]);
        }
        for (String statement : sql) {
            db.execSQL(statement);
        }
        ShadowContentResolver.registerProviderInternal(authority, this);
    }

    /** Adds a contact with a name and returns its raw contact id. */
    public long addContact(String name) {
        ContentValues values = new ContentValues();
        long raw = db.insert("raw_contacts", "_id", values);
        values.put("raw_contact_id", raw);
        values.put("mimetype", NAME);
        values.put("data1", name);
        db.insert("data", null, values);
        return raw;
    }

    /** Adds a data row: mimetype, then data1, data2 … (null leaves the column empty). */
    public void addData(long rawContactId, String mimetype, Object... data) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", rawContactId);
        values.put("mimetype", mimetype);
        for (int i = 0; i < data.length; i++) {
            values.put("data" + (i + 1), data[i] == null ? null : data[i].toString());
        }
        db.insert("data", null, values);
    }

    private String table(Uri uri) {
        String table = tables.get(uri.getPath().substring(1));
        if (table == null) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), "_id", values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
