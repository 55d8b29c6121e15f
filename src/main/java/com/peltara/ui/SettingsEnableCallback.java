/*
 * Completion callback that sets Settings to enabled, using the application context.
 */
package com.peltara.ui;

import com.peltara.CompletionCallback;
import com.peltara.LookoutApplication;
import com.peltara.ui.v2.Settings;

/**
 * Enables the settings state on completion.
 */
final class SettingsEnableCallback implements CompletionCallback {

  @Override
  public void onComplete() {
    Settings.setEnabled(true, LookoutApplication.getContext());
  }
}
