/*
 * SQLiteOpenHelper that creates the smsdb table, keyed by message uri and holding sender,
 * timestamp and message text. It opens the database named by the caller at schema version 1 with
 * the default cursor factory.
 */
package com.peltara.security.sms;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SmsDatabaseHelper extends SQLiteOpenHelper {

  final ThreatStatusManager owner;

  public SmsDatabaseHelper(final ThreatStatusManager owner,
                           final Context context,
                           final String name) {
    super(context, name, null, 1);
    this.owner = owner;
  }

  /**
   * SQLiteOpenHelper calls this when the database does not exist yet. Because uri is the primary
   * key, a second row with the same uri is rejected.
   */
  public void onCreate(final SQLiteDatabase db) {
    final String INIT_DB =
        "CREATE TABLE smsdb ("
            + "uri TEXT PRIMARY KEY NOT NULL, "
            + "sender TEXT NOT NULL, "
            + "timestamp INTEGER NOT NULL, "
            + "message TEXT"
            + ");";

    db.execSQL(INIT_DB);
  }

  public void onUpgrade(final SQLiteDatabase db,
                        final int oldVersion,
                        final int newVersion) {
  }
}
