/*
 * Dialog button listener that finishes InstallUpdateActivity whichever button is pressed.
 */
package com.peltara.ui;

import android.content.DialogInterface;

class InstallUpdateDismissListener implements DialogInterface.OnClickListener {
  final InstallUpdateActivity activity;

  InstallUpdateDismissListener(final InstallUpdateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    activity.finish();
  }
}
