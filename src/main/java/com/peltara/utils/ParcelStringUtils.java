package com.peltara.utils;

import android.os.Parcel;

/**
 * Writes and reads a string that may be null: a presence byte, then the string.
 */
public class ParcelStringUtils {

  public static void writeString(Parcel dest, String value) {
    dest.writeByte((byte) (value == null ? 0 : 1));
    if (value != null) {
      dest.writeString(value);
    }
  }

  public static String readString(Parcel in) {
    return in.readByte() == 1 ? in.readString() : null;
  }
}
