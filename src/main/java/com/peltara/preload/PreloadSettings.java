/*
 * Reads and writes preload settings through a PremiumPrefs holder. The getters read its prefs
 * field, defaulting to false or an empty string. applyDefaults sets each split-value key to true
 * and stores the market channel, writing each entry through getSharedPreferences2.
 */
package com.peltara.preload;

import android.text.TextUtils;

import com.peltara.BuildFlags;

import java.util.HashSet;

public class PreloadSettings {
  final PremiumPrefs store;

  public PreloadSettings(PremiumPrefs sStore) {
    store = sStore;
  }
  public boolean getBoolean(String key) {
    return store.prefs.getBoolean(key, false);
  }

  public String getString(String key) {
    return store.prefs.getString(key, "");
  }

  /**
   * Every key in BuildFlags.splitValues is set true. The literal tested below is non-empty,
   * so the channel is always written.
   */
  public void applyDefaults() {
    // The cast needs BuildFlags.splitValues to be a HashSet at runtime, or a ClassCastException is
    // thrown before anything is written.
    for ( String key : (HashSet<String>) BuildFlags.splitValues) {
      putBoolean2(key, true);
    }
    if (!TextUtils.isEmpty("Partner_Edition")) {
      putString2("preloadTargetMarketChannel", "Partner_Edition");
    }
  }

  /**
   * commit() writes synchronously, so applyDefaults blocks the caller once for each key.
   */
  public void putBoolean2(String key, boolean val) {
    store.getSharedPreferences2().edit()
      .putBoolean(key, val)
      .commit();
  }

  public void putString2(String key, String val) {
    store.getSharedPreferences2().edit()
      .putString(key, val)
      .commit();
  }
}
