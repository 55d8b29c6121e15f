/*
 * Task that creates and shows a dialog from a builder prepared elsewhere; each run creates a new
 * dialog from the same builder.
 */
package com.peltara.debug;

import android.app.AlertDialog;

class ShowDialogRunnable
    implements Runnable
{

  ShowDialogRunnable(DebugSettingsActivity debugsettingsactivity,
      AlertDialog.Builder builder1)
  {
    activity = debugsettingsactivity;
    builder = builder1;
  }

  public void run()
  {
    AlertDialog alertdialog = builder.create();
    alertdialog.show();
  }

  final DebugSettingsActivity activity;
  final AlertDialog.Builder builder;
}
