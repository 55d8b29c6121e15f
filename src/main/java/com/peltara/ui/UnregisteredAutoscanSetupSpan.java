package com.peltara.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.peltara.ui.v2.walk1st.SetupMtn;

/**
 * Clickable text span that starts the SetupMtn flow from the unregistered-autoscan antivirus
 * settings screen.
 */
class UnregisteredAutoscanSetupSpan extends ClickableSpan {
  final AntiVirusSettingsUnregisteredAutoscan settings;

  UnregisteredAutoscanSetupSpan(final AntiVirusSettingsUnregisteredAutoscan settings) {
    this.settings = settings;
  }

  @Override
  public void onClick(View widget) {
    SetupMtn.launch(settings);
  }
}
