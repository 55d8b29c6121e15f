/*
 * Task that calls resetAlerts on the TheftAlertListener singleton; unlike its sibling tasks, it
 * needs no context.
 */
package com.peltara.debug;

import com.peltara.AppLogger;
import com.peltara.events2.DispatchException;
import com.peltara.theft.event.TheftAlertListener;

class TheftAlertResetRunnable
    implements Runnable
{

  TheftAlertResetRunnable(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public void run()
  {
    try
    {
      TheftAlertListener theftalertlistener = TheftAlertListener.getInstance();
      theftalertlistener.resetAlerts();
      return;
    }
    catch (DispatchException dispatchexception)
    {
      AppLogger.logInfo("Could not get TheftAlertListener Instance", dispatchexception);
    }
  }

  final DebugSettingsActivity activity;
}
