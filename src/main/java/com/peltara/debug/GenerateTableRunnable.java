/*
 * Task that shows a wait toast, then starts a named background thread that builds the security
 * database view through the activity.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

class GenerateTableRunnable
    implements Runnable
{

  GenerateTableRunnable(DebugSettingsActivity debugsettingsactivity,
      Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    // The toast is shown first so the message appears before the work starts off this thread.
    Toast.makeText(context, "Hold please! Generating table...", 0).show();
    (new GenerateTableThread(this, "make sec db view")).start();
  }

  final DebugSettingsActivity activity;
  final Context context;
}
