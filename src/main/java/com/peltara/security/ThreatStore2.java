/*
 * Reads threat entries from the "threatstore" table of a SQLite database opened through a helper.
 * loadEntries queries the six columns listed in COLUMNS and readEntry turns each row into a
 * ThreatEntry by column index. clear deletes every row, and close closes the writable database,
 * which finalize also calls.
 */
package com.peltara.security;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.security.assessment.model.AssessmentType;

import java.util.ArrayList;

import org.slf4j.LoggerFactory;

@Deprecated
public class ThreatStore2 {

  private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(ThreatStore2.class);

  private final ThreatStoreDbHelper dbHelper;
  
  /**
   * readEntry reads these by position, so the order here must match its indexes 0 to 5.
   */
  private static final String[] COLUMNS = new String[] {
    "uri",
    "signer_hash",
    "ignore",
    "assessments",
    "assessment_type",
    "severity"
  };

  public ThreatStore2(Context context, String storeName) {
    dbHelper = new ThreatStoreDbHelper(context, storeName);
  }

  public ArrayList loadEntries() {
    ArrayList entries = new ArrayList();
    Cursor cursor = null;
    try {
      // The first argument asks for distinct rows; there is no filter and no ordering.
      cursor = getDatabase(false).query(true, "threatstore",
          COLUMNS, null, null, null, null, null, null);
      if (cursor != null) {
        while (cursor.moveToNext()) {
          entries.add(readEntry(cursor));
        }
      }
    } catch (Exception e) {
      // An exception on any row ends the loop, and the entries read before it are still returned.
      LOG.error("Failed to load threat entries", e);
    } finally {
      closeCursor(cursor);
    }
    return entries;
  }

  public void clear() {
    try {
      getDatabase(true).delete("threatstore", null, null);
    } catch (Exception e) {
      LOG.error("Error clearing db", e);
    }
  }

  public void close() {
    getDatabase(true).close();
  }

  @Override
  protected void finalize() {
    close();
  }

  private SQLiteDatabase getDatabase(boolean updating) {
    return updating ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
  }

  private void closeCursor(Cursor cursor) {
    if (cursor != null) {
      cursor.close();
    }
  }

  private ThreatEntry readEntry(Cursor cursor) {
    String assessmentUri = cursor.getString(0);
    String signerHash = cursor.getString(1);
    // Any nonzero value means the entry is ignored.
    boolean ignore = cursor.getInt(2) != 0;

    // For example "3,7" gives {3, 7}; an empty string splits into one empty element, and parseLong
    // then throws.
    String[] stringIds = cursor.getString(3).split(",");
    long[] assessmentIds = new long[stringIds.length];
    for (int i = 0; i < stringIds.length; i++) {
      assessmentIds[i] = Long.parseLong(stringIds[i]);
    }

    AssessmentType type = parseAssessmentType(cursor.getString(4));
    int levelValue = cursor.getInt(5);
    AssessmentLevel level;
    // The stored level is used only when the type is recognized; otherwise it becomes UNKNOWN.
    if (type != null) {
      level = AssessmentLevel.fromValue(levelValue);
    } else {
      level = AssessmentLevel.UNKNOWN;
    }
    return new ThreatEntry(assessmentUri, ignore, assessmentIds, signerHash, type, level);
  }

  /**
   * Only the first character counts: "S..." gives SMS, "P..." gives PACKAGE, and anything else or
   * null gives null.
   */
  private static AssessmentType parseAssessmentType(String ssType) {
    AssessmentType type = null;
    if (ssType != null) {
      if (ssType.startsWith("S")) {
        type = AssessmentType.SMS;
      } else if (ssType.startsWith("P")) {
        type = AssessmentType.PACKAGE;
      }
    }
    return type;
  }
}
