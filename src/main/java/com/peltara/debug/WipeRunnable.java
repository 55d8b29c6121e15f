/*
 * Task that sends a SHUTDOWN theft alert when theft alerts are enabled for the context, then runs
 * a WipeModule wipe in either case.
 */
package com.peltara.debug;

import android.content.Context;

import com.peltara.theft.TheftAlertManager;
import com.peltara.theft.TheftAlertType;
import com.peltara.modules.wipe.WipeModule;
import com.peltara.utils.TheftAlertSettings;

class WipeRunnable
    implements Runnable
{

  WipeRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    Context context1 = context;
    // The alert is sent before the wipe starts; when alerts are disabled only the wipe runs.
    if (TheftAlertSettings.getInstance().isEnabled(context1))
    {
      TheftAlertManager theftalertmanager = TheftAlertManager.getInstance();
      theftalertmanager.sendAlert(TheftAlertType.SHUTDOWN, false);
    }
    Context context2 = context;
    (new WipeModule(context2)).wipe();
  }

  final DebugSettingsActivity activity;
  final Context context;
}
