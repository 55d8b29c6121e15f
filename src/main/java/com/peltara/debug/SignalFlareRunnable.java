/*
 * Task that schedules a signal flare through ConfigManager when that feature is enabled and
 * reports the outcome in a short toast.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

import com.peltara.utils.ConfigManager;

class SignalFlareRunnable
    implements Runnable
{

  SignalFlareRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    boolean flag = (ConfigManager.getInstance()).isSignalFlareEnabled();
    String s;
    Toast toast;
    boolean flag1;
    // There are three outcomes: disabled gives the error toast without scheduling, enabled with
    // scheduleSignalFlare returning true gives the next-battery-change message, and false gives
    // the failure message.
    if (flag)
    {
      Context context1 = context;
      flag1 = (ConfigManager.getInstance()).scheduleSignalFlare(context1);
      if (flag1)
        s = "Signal flare will run at next battery level change";
      else
        s = "Failed to schedule Signal Flare.";
    } else
    {
      s = "Error: Signal Flare is not enabled!";
    }
    toast = Toast.makeText(context, s, 0);
    toast.show();
  }

  final DebugSettingsActivity activity;
  final Context context;
}
