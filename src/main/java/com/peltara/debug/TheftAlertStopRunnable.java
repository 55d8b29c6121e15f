/*
 * Task that marks the theft alert inactive through the TheftAlertListener singleton, without a
 * context.
 */
package com.peltara.debug;

import com.peltara.AppLogger;
import com.peltara.events2.DispatchException;
import com.peltara.theft.event.TheftAlertListener;

class TheftAlertStopRunnable
    implements Runnable
{

  TheftAlertStopRunnable(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public void run()
  {
    try
    {
      TheftAlertListener theftalertlistener = TheftAlertListener.getInstance();
      theftalertlistener.setAlertActive(false);
      return;
    }
    catch (DispatchException dispatchexception)
    {
      AppLogger.logInfo("Could not get TheftAlertListener Instance", dispatchexception);
    }
  }

  final DebugSettingsActivity activity;
}
