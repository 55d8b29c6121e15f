package com.peltara.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.peltara.gadgetguardian.R;

/**
 * The automatic scans of a device with no account yet: scan each installed app, scan weekly. They
 * are kept in the default preferences, where the settings providers read them.
 */
public class AntiVirusSettingsUnregisteredAutoscan extends PreferenceActivity {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, AntiVirusSettingsUnregisteredAutoscan.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.unregistered_autoscan_settings);
  }
}
