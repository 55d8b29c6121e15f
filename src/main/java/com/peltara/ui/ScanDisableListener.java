package com.peltara.ui;

import android.preference.Preference;

import com.peltara.gadgetguardian.R;
import com.peltara.utils.AvSettings;

/**
 * Turns anti-virus on at once; turning it off waits for the user to confirm (ScanDisableRunnable).
 */
class ScanDisableListener implements Preference.OnPreferenceChangeListener {
  final AntiVirusSettings settings;

  ScanDisableListener(AntiVirusSettings settings) {
    this.settings = settings;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if ((Boolean) newValue) {
      AvSettings.getInstance().setEnabled(true);
      return true;
    }
    new ConfirmDialogBuilder(settings).buildConfirmDialog(settings.getString(R.string.av_disable_title),
        settings.getString(R.string.av_disable_message), 0, settings.getString(R.string.av_disable_confirm),
        settings.getString(R.string.cancel), new ScanDisableRunnable(this), null, null).show();
    return false;
  }
}
