/*
 * Task that deletes every resource in the SecurityStore singleton and shows a short toast with the
 * value deleteAllResources returned.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

import com.peltara.database.SecurityStore;

class ClearDatabaseToastRunnable
    implements Runnable
{

  ClearDatabaseToastRunnable(DebugSettingsActivity debugsettingsactivity,
      Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    // The deletion happens while the message is built, so the toast text carries its returned
    // size.
    String s = "Clearing database; size " + SecurityStore.getInstance().deleteAllResources();
    Context context1 = context;
    Toast.makeText(context1, s, 0).show();
  }

  final DebugSettingsActivity activity;
  final Context context;
}
