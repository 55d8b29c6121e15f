/*
 * Unchecks the checkbox preference whose key is AV_MTN's lowercase name. The cast assumes that key
 * belongs to a CheckBoxPreference.
 */
package com.peltara.ui;

import android.preference.CheckBoxPreference;

class AntiVirusDisableRunnable implements Runnable {
  final AntiVirusSettings settings;

  AntiVirusDisableRunnable(final AntiVirusSettings settings) {
    this.settings = settings;
  }

  public void run() {
    CheckBoxPreference avMtnCheckboxPref =
      (CheckBoxPreference) settings.findPreference(AntiVirusSetting.AV_MTN.toString());
    avMtnCheckboxPref.setChecked(false);
  }
}
