/*
 * Task that marks the theft alert active through the TheftAlertListener singleton using the
 * context-taking setAlertActive overload.
 */
package com.peltara.debug;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.events2.DispatchException;
import com.peltara.theft.event.TheftAlertListener;

class TheftAlertStartRunnable
    implements Runnable
{

  TheftAlertStartRunnable(DebugSettingsActivity debugsettingsactivity, Context context1)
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
      // The stop task uses the one-argument overload with false; this one passes the context and
      // true.
      theftalertlistener.setAlertActive(context1, true);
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
