package com.peltara.security;

import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog is cancelled.
 */
class ScanTelFinishCancelListener implements DialogInterface.OnCancelListener {

  final ScanTelIntent activity;

  ScanTelFinishCancelListener(ScanTelIntent activity) {
    this.activity = activity;
  }

  /**
   * Any cancel of the dialog finishes the activity. The dialog itself is not used.
   */
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}
