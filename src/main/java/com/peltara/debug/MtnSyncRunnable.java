/*
 * Task that starts MtnSyncThread in the background and at once shows a toast describing the sync.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

class MtnSyncRunnable
    implements Runnable
{

  MtnSyncRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    (new MtnSyncThread(this, "MTN sync")).start();
    Context context1 = context;
    Toast.makeText(context1, "Clearing old quarantined entries, and synchronizing quarantined and installed apps for Spengler", 0).show();
  }

  final DebugSettingsActivity activity;
  final Context context;
}
