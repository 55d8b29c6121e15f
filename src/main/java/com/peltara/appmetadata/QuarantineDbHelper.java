/*
 * Opens the quarantine SQLite database at schema version 1. When the file is first created, it
 * builds the quarantine table, whose seven columns match the order in which QuarantineDb reads
 * them. onUpgrade has no steps, so a version increase leaves the existing table unchanged.
 */
package com.peltara.appmetadata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper that creates the quarantine table.
 */
class QuarantineDbHelper extends SQLiteOpenHelper {
    final QuarantineDb owner;

    public QuarantineDbHelper(final QuarantineDb owner, final Context context, final String dbName) {

        // A null cursor factory selects the default. SQLiteOpenHelper calls onCreate on first open
        // and calls onUpgrade only when this version number rises.
        super(context, dbName, null, 1);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only signer_hashes may be NULL; every other column is NOT NULL. No primary key or unique
        // constraint is declared, so QuarantineDb's replace does not deduplicate by itself; it
        // relies on first deleting rows with the same package name and file hash.
        StringBuilder create = new StringBuilder();
        create.append("CREATE TABLE ");
        create.append("quarantine");
        create.append(" (");
        create.append("package_name");
        create.append(" TEXT NOT NULL, ");
        create.append("file_hash");
        create.append(" TEXT NOT NULL, ");
        create.append("file_path");
        create.append(" TEXT NOT NULL, ");
        create.append("version");
        create.append(" INTEGER NOT NULL, ");
        create.append("size");
        create.append(" INTEGER NOT NULL, ");
        create.append("signer_hashes");
        create.append(" TEXT, ");
        create.append("timestamp");
        create.append(" INTEGER NOT NULL);");

        String createSql = create.toString();
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade steps.
    }
}
