package com.peltara.security;

import android.content.DialogInterface;

/**
 * Finishes the activity when the dialog button is clicked.
 */
class ScanTelCloseClickListener implements DialogInterface.OnClickListener {

  final ScanTelIntent activity;

  ScanTelCloseClickListener(ScanTelIntent activity) {
    this.activity = activity;
  }

  /**
   * The dialog and button id are ignored, so any bound button finishes the activity.
   */
  public void onClick(DialogInterface dialog, int id) {
    activity.finish();
  }
}
