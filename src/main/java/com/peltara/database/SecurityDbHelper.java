/*
 * Opens the security database at schema version 2, creates the resource and assessment tables when
 * the file is first created, imports an older threat store if one exists, and passes each upgrade
 * to both tables.
 */
package com.peltara.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltara.utils.DatabaseUtils2;

class SecurityDbHelper extends SQLiteOpenHelper {
    final SecurityStore store;

    public SecurityDbHelper(SecurityStore store, Context context) {
        super(context, "security.db", null, 2);
        this.store = store;
    }

    @Override
    public void onCreate(SQLiteDatabase rawDb) {
        ResourceTable.createTable(rawDb);
        AssessmentTable.createTable(rawDb);

        // Migration is handed the database that is being created, because reopening it through
        // this helper during onCreate would call it recursively.
        if (DatabaseUtils2.databaseExists("threatstore.db"))
            store.migrateThreatStore(rawDb);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ResourceTable.onUpgrade(db, oldVersion, newVersion);
        AssessmentTable.onUpgrade(db, oldVersion, newVersion);
    }
}
