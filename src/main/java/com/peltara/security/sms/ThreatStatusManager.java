package com.peltara.security.sms;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.LookoutApplication;
import com.peltara.app.sms.IncomingSms;
import com.peltara.utils.FileUtils;

/**
 * Keeps the messages found to be threats (table smsdb, keyed by the message URI that
 * FileUtils.buildId makes) and the threats the user chose to ignore (by URI or path).
 */
public class ThreatStatusManager {

  private static ThreatStatusManager instance;

  private final SmsDatabaseHelper database;
  private final SharedPreferences ignored;

  public static synchronized ThreatStatusManager getInstance() {
    if (instance == null) {
      instance = new ThreatStatusManager(LookoutApplication.getContext());
    }
    return instance;
  }

  ThreatStatusManager(Context context) {
    database = new SmsDatabaseHelper(this, context, "sms_threats.db");
    ignored = context.getSharedPreferences("threat_status", Context.MODE_PRIVATE);
  }

  /**
   * A message already kept under the same URI is replaced.
   */
  public void addMessage(IncomingSms sms) {
    ContentValues values = new ContentValues();
    values.put("uri", FileUtils.buildId(sms.getSender(), sms.getTimestamp()));
    values.put("sender", sms.getSender());
    values.put("timestamp", sms.getTimestamp());
    values.put("message", sms.getMessage());
    database.getWritableDatabase().insertWithOnConflict("smsdb", null, values,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  /**
   * The id of the message kept under the URI, or -1.
   */
  public long getMessageId(String uri) {
    Cursor cursor = database.getReadableDatabase().rawQuery(
        "SELECT rowid FROM smsdb WHERE uri = ?", new String[] {uri});
    try {
      return cursor.moveToFirst() ? cursor.getLong(0) : -1;
    } finally {
      cursor.close();
    }
  }

  /**
   * The message with the id, or null.
   */
  public IncomingSms getMessage(long id) {
    Cursor cursor = database.getReadableDatabase().rawQuery(
        "SELECT sender, message, timestamp FROM smsdb WHERE rowid = ?",
        new String[] {Long.toString(id)});
    try {
      return cursor.moveToFirst()
          ? new IncomingSms(cursor.getString(0), cursor.getString(1), cursor.getLong(2)) : null;
    } finally {
      cursor.close();
    }
  }

  public void setIgnored(String path) {
    ignored.edit().putBoolean(path, true).commit();
  }

  public void setUnignored(String path) {
    ignored.edit().remove(path).commit();
  }

  public boolean isIgnored(String path) {
    return ignored.getBoolean(path, false);
  }
}
