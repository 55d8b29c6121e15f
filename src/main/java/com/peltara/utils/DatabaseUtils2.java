package com.peltara.utils;

import android.content.ContentValues;

import com.peltara.LookoutApplication;

/**
 * Helpers for filling {@link ContentValues} and checking database files.
 */
public class DatabaseUtils2
{
  /**
   * Put a value in a {@link ContentValues} object,
   * but only if it's not null or empty.
   * 
   * @param values the ContentValues object to place the value into
   * @param key the key
   * @param value the value
   */
  public static void putNonEmpty( ContentValues values, String key, String value )
  {
    // Null and empty strings are skipped, so the key stays absent rather than stored as empty.
    if ( value != null && value.length() != 0 )
      values.put( key, value );
  }
  
  public static void putInt( ContentValues values, String key, int value )
  {
    values.put( key, value );
  }
  
  /**
   * Checks only that the file exists at the app's database path; it isn't opened.
   */
  public static boolean databaseExists( String name )
  {
    return LookoutApplication.getContext().getDatabasePath( name ).exists();
  }
}
