/*
 * Click listener that calls the activity's retry whatever button is clicked; the id is ignored.
 */
package com.peltara.security;

import android.content.DialogInterface;

/**
 * Retries when the dialog button is clicked.
 */
class ScanTelRetryListener implements DialogInterface.OnClickListener {

  final ScanTelIntent activity;

  ScanTelRetryListener(ScanTelIntent activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id) {
    activity.retry();
  }
}
