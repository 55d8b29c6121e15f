package com.peltara.ui;

import android.preference.Preference;
import android.text.TextUtils;

class SummaryPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
  final PreferenceSummarySettings settings;

  SummaryPreferenceChangeListener(final PreferenceSummarySettings settings) {
    this.settings = settings;
  }

  /**
   * Shows the new value as the preference summary, or clears it if the value is empty.
   */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // The preference must store a String. Any other value type throws ClassCastException.
    String value_text = (String) newValue;

    preference.setSummary(!TextUtils.isEmpty(value_text) ? settings.formatSummary(value_text) : "");

    // Returning true lets the preference save the new value.
    return true;
  }
}
