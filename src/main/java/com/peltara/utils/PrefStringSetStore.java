/*
 * Reads and writes a set of strings under one SharedPreferences key. When SystemConfig reports
 * string-set support it uses the native string-set API; otherwise it stores a single string joined
 * with a delimiter, comma by default. Both write paths commit at once, and a reader must use the
 * same delimiter as the writer.
 */
package com.peltara.utils;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Singleton class wrapper for {@link SharedPreferences} string sets that also supports android
 * api version < 11 by storing the set as a delimited string.
 */
@TargetApi(11)
public class PrefStringSetStore {

  private static PrefStringSetStore sInst;

  /**
   * @return a singleton instance of this class
   */
  public static synchronized PrefStringSetStore getInstance() {
    if (sInst == null) {
      sInst = new PrefStringSetStore();
    }

    return sInst;
  }

  public Set getStringSet(SharedPreferences pref, String key, Set defaults) {
    return getStringSet(pref, key, defaults, ",");
  }

  public Set getStringSet(SharedPreferences pref, String key, Set defaults, String delim) {
    Set set = defaults;
    if (SystemConfig.getInstance().hasStringSetSupport()) {
      set = pref.getStringSet(key, defaults);

    }
    else {
      // On the fallback path a missing or empty value keeps the defaults. For example, "a,b"
      // yields the set {a, b}, and duplicate pieces collapse into one entry.
      String s = pref.getString(key, "");
      if (!s.isEmpty()) {
        String[] split = TextUtils.split(s, delim);
        set = new HashSet(Arrays.asList(split));
      }
    }

    return set;
  }

  public void putStringSet(SharedPreferences pref, String key, Set values) {
    putStringSet(pref, key, values, ",");
  }

  public void putStringSet(SharedPreferences pref, String key, Set values, String delim) {
    if (SystemConfig.getInstance().hasStringSetSupport()) {
      pref.edit().putStringSet(key, values).commit();
    }
    else {
      // Joining does no escaping, so a value that contains the delimiter is read back as several
      // entries.
      String s = TextUtils.join(delim, values);
      pref.edit().putString(key, s).commit();
    }
  }
}
