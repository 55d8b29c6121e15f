/*
 * Preference handler that switches AppLogger file logging on or off to match a checkbox-style
 * preference.
 */
package com.peltara.debug;

import android.preference.Preference;

import com.peltara.AppLogger;

class DebugLoggingPreferenceListener
    implements android.preference.Preference.OnPreferenceChangeListener
{

  DebugLoggingPreferenceListener(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public boolean onPreferenceChange(Preference preference, Object obj)
  {
    // The new value must be a Boolean; returning true lets the preference keep it.
    boolean flag = ((Boolean) (obj)).booleanValue();
    AppLogger.setFileLoggingEnabled(flag);
    return true;
  }

  final DebugSettingsActivity activity;
}
