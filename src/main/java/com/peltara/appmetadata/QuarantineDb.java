package com.peltara.appmetadata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.LookoutApplication;

import java.util.ArrayList;

/**
 * A model implementation for the QUARANTINE datastore.
 */
public class QuarantineDb {
    private final QuarantineDbHelper helper;

    /**
     * Get reference to manager.
     * @return Application manager reference.
     */
    public static synchronized QuarantineDb getInstance() {
        // Synchronized so that concurrent first calls create a single instance. It is bound to the
        // application context and the quarantine_db file.
        if (instance == null) {
            instance = new QuarantineDb(LookoutApplication.getContext(), "quarantine_db");
        }

        return instance;
    }

    /**
     * Constructor will attempt to create new instance.
     *
     * @param context Application context.
     * @param dbName Database file name.
     */
    protected QuarantineDb(final Context context, final String dbName) {
        helper = new QuarantineDbHelper(this, context, dbName);
    }

    /**
     * Add an entry to the quarantine list and persist it. The tuple of package name and file hash
     * is unique and if replacing old values they will be overwritten.
     * @param entry new Entry to be added.
     * @return Success or failure of operation.
     */
    public boolean addEntry(QuarantineEntry entry) {
        // Deletes any row with the same package name and file hash, then inserts the new values.
        // An existing entry is therefore replaced rather than duplicated. Any exception is
        // swallowed and shows up only as a false return.
        boolean add_success = false;
        try {
            // Remove any existing entry first.
            //
            delete(entry.packageName, entry.fileHash);

            ContentValues upsert = new ContentValues();
            upsert.put("package_name", entry.packageName);
            upsert.put("file_hash", entry.fileHash);
            upsert.put("file_path", entry.filePath);
            upsert.put("version", entry.version);
            upsert.put("size", entry.size);
            upsert.put("signer_hashes", entry.signerHashes);
            upsert.put("timestamp", entry.timestamp);

            // SQLiteDatabase.replace returns -1 on failure and the new row id otherwise.
            if (getDatabase(true).replace(
                    "quarantine",
                    null,
                    upsert) != -1) {

                add_success = true;
            }
        } catch (Exception ex) {
        }

        return add_success;
    }

    /**
     * The order here must match the positional reads in readEntry: index 0 is package_name and
     * index 6 is timestamp.
     */
    private static final String[] columns ={
        "package_name",
        "file_hash",
        "file_path",
        "version",
        "size",
        "signer_hashes",
        "timestamp"
    };

    /**
     * Load a quarantine entry by package name and file hash.
     * @param packageName Name of package inside apk.
     * @param fileHash Hash of file to lookup.
     */
    public QuarantineEntry find(String packageName, String fileHash) {
        // Returns null both when nothing matches and when the query throws; a failure is only
        // logged. Only the first matching row is read.
        QuarantineEntry match_entry = null;

        Cursor cursor = null;
        try {

            StringBuilder find = new StringBuilder();
            find.append("package_name");
            find.append("=? AND ");
            find.append("file_hash");
            find.append("=?");
            String querySelection = find.toString();
            // Bound to the ? placeholders in order, so the package name and hash never become part
            // of the SQL text.
            String[] queryValues = { packageName, fileHash };

            cursor = getDatabase(false).query(
                    false,
                    "quarantine",
                    columns,
                    querySelection,
                    queryValues,
                    null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    match_entry = readEntry(cursor);
                }
            }
        } catch (Exception ex) {
            log.warn("Quarantine DB load " + ex);
        } finally {
            closeCursor(cursor);
        }

        return match_entry;
    }

    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(QuarantineDb.class);
    private static QuarantineDb instance;

    /**
     * Get a list of all quarantined entries.
     * @return array of entry objects.
     */
    public ArrayList getAll() {
        // Returns an empty list when the table is empty or the query fails. If a failure happens
        // partway, the rows read so far are still returned. The distinct flag drops rows that are
        // identical in every column.
        ArrayList<QuarantineEntry> list = new ArrayList<QuarantineEntry>();

        Cursor cursor = null;

        try {
            cursor = getDatabase(false).query(
                    true,
                    "quarantine",
                    columns,
                    null, null, null, null,
                    null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(readEntry(cursor));
                }
            }
        } catch (Exception ex) {
            log.error("Failed to load threat entries", ex);
        } finally {
            closeCursor(cursor);
        }

        return list;
    }

    /**
     * Delete an entry from the quarantine list.
     * @param packageName Name of package inside apk.
     * @param fileHash Hash of file to lookup.
     * @return true on success. False otherwise.
     */
    public boolean delete(String packageName, String fileHash) {
        // Returns false both when no row matched and when the delete threw.
        boolean delete_success = false;
        try {

            StringBuilder where = new StringBuilder();
            where.append("package_name");
            where.append("=? AND ");
            where.append("file_hash");
            where.append("=?");
            String deleteWhere = where.toString();
            String[] deleteValues = { packageName, fileHash };

            if (getDatabase(true).delete(
                    "quarantine",
                    deleteWhere,
                    deleteValues) > 0) {

                delete_success = true;
            }
        } catch (Exception ex) {
        }

        return delete_success;
    }

    /**
     * Close the database.
     */
    public void close() {
        getDatabase(true).close();
    }

    /**
     * Closes the database.
     */
    @Override
    protected void finalize() {
        close();
    }

    /**
     * Accessor for obtaining a database instance.
     * @param writeMode True is connection will be used for writing.
     * @return Database connection instance.
     */
    private SQLiteDatabase getDatabase(boolean writeMode) {
        // The first call may create the file, and in that case onCreate runs on the helper.
        return writeMode ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    /**
     * ReadEntry parses a cursor value into an entry object.
     * @param cursor Cursor instance pre-positioned to be read.
     * @return entry Parsed database entry.
     */
    private QuarantineEntry readEntry(Cursor cursor) {
        // Reads by column position, so it depends on the order of the columns array.
        final String packageName = cursor.getString(0);
        final String fileHash = cursor.getString(1);
        final String filePath = cursor.getString(2);
        final int version = cursor.getInt(3);
        final long size = cursor.getLong(4);
        final String signerHashes = cursor.getString(5);
        final long timestamp = cursor.getLong(6);

        return new QuarantineEntry(
                packageName,
                fileHash,
                filePath,
                version,
                size,
                signerHashes,
                timestamp);
    }

    /**
     * Safe close method for cursor object.
     * @param cursor Mutable cursor instance.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

}
