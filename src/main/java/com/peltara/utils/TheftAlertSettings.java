package com.peltara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;
import com.peltara.theft.TheftAlertType;

/**
 * Whether theft alerts are on, and which alerts, in the default preferences. Each alert is on
 * until it is turned off.
 */
public class TheftAlertSettings {
  private static final String ENABLED_KEY = "TheftAlertsEnabled";
  private static final TheftAlertSettings instance = new TheftAlertSettings();

  public static TheftAlertSettings getInstance() {
    return instance;
  }

  public boolean isEnabled(Context context) {
    return prefs(context).getBoolean(ENABLED_KEY, false);
  }

  public void setEnabled(Context context, boolean enabled) {
    prefs(context).edit().putBoolean(ENABLED_KEY, enabled).commit();
  }

  public boolean isAlertEnabled(TheftAlertType type) {
    return prefs(LookoutApplication.getContext()).getBoolean(ENABLED_KEY + "." + type, true);
  }

  public void setAlertEnabled(TheftAlertType type, boolean enabled) {
    prefs(LookoutApplication.getContext()).edit().putBoolean(ENABLED_KEY + "." + type, enabled).commit();
  }

  private static SharedPreferences prefs(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
