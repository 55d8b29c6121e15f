/*
 * Click listener that, whichever button of whichever dialog is clicked, shows the AlertDialog
 * given at construction, chaining one dialog to the next.
 */
package com.peltara.security;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows another dialog when the dialog button is clicked.
 */
class ScanTelDialogListener implements DialogInterface.OnClickListener {

  final ScanTelIntent activity;
  final AlertDialog dialog;

  ScanTelDialogListener(ScanTelIntent activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public void onClick(DialogInterface packageInstallerActivityDialog, int i) {
    dialog.show();
  }
}
