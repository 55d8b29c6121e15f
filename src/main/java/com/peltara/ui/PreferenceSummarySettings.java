package com.peltara.ui;

import android.preference.PreferenceActivity;

/**
 * A settings screen whose text preferences show their value, as formatSummary words it, as
 * their summary (SummaryPreferenceChangeListener).
 */
public abstract class PreferenceSummarySettings extends PreferenceActivity {

  abstract CharSequence formatSummary(String value);
}
