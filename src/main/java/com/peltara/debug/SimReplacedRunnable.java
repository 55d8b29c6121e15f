/*
 * Task that simulates a SIM swap by passing TheftAlertListener a REPLACED change event carrying
 * two fixed numbers, old then new.
 */
package com.peltara.debug;

import com.peltara.AppLogger;
import com.peltara.events2.DispatchException;
import com.peltara.theft.event.TheftAlertListener;
import com.peltara.utils.SimChangeEvent;
import com.peltara.utils.SimChangeType;

class SimReplacedRunnable
    implements Runnable
{

  SimReplacedRunnable(DebugSettingsActivity debugsettingsactivity)
  {
    activity = debugsettingsactivity;
  }

  public void run()
  {
    try
    {
      // Same as the removal task except for the change type and a non-null second number.
      SimChangeEvent simchangeevent = new SimChangeEvent(SimChangeType.REPLACED, "9191919191", "9292929292");
      TheftAlertListener theftalertlistener = TheftAlertListener.getInstance();
      theftalertlistener.onSimChange(simchangeevent);
      return;
    }
    catch (DispatchException dispatchexception)
    {
      AppLogger.logInfo("Could not get TheftAlertListener Instance", dispatchexception);
    }
  }

  final DebugSettingsActivity activity;
}
