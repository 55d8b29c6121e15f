/*
 * Task that fires a theft alert through the TheftAlertListener singleton, passing the stored
 * context.
 */
package com.peltara.debug;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.events2.DispatchException;
import com.peltara.theft.event.TheftAlertListener;

class TheftAlertFireRunnable
    implements Runnable
{

  TheftAlertFireRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
  {
    activity = debugsettingsactivity;
    context = context1;
  }

  public void run()
  {
    try
    {
      TheftAlertListener theftalertlistener = TheftAlertListener.getInstance();
      Context context1 = context;
      theftalertlistener.fireAlert(context1);
      return;
    }
    catch (DispatchException dispatchexception)
    {
      AppLogger.logInfo("Could not get TheftAlertListener Instance", dispatchexception);
    }
  }

  final DebugSettingsActivity activity;
  final Context context;
}
