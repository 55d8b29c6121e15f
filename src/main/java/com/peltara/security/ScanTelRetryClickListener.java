/*
 * Click listener that calls the activity's retry for any button clicked, ignoring the button id.
 */
package com.peltara.security;

import android.content.DialogInterface;

/**
 * Retries when the dialog button is clicked.
 */
class ScanTelRetryClickListener implements DialogInterface.OnClickListener {

  final ScanTelIntent activity;

  ScanTelRetryClickListener(ScanTelIntent activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int id) {
    activity.retry();
  }
}
