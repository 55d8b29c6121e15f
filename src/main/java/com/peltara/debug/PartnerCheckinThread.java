/*
 * Named background thread that runs the task runner's "checkin" task.
 */
package com.peltara.debug;

import com.peltara.AppLogger;
import com.peltara.AppServices;

class PartnerCheckinThread extends Thread
{

  PartnerCheckinThread(CheckinToastRunnable checkintoastrunnable,
      String s)
  {
    super(s);
    runnable = checkintoastrunnable;
  }

  public void run()
  {
    try
    {
      // The task runs synchronously on this thread; a RuntimeException is logged rather than
      // propagated.
      AppServices.getTaskRunner().runTask("checkin");
    }
    catch (RuntimeException runtimeexception)
    {
      AppLogger.logError("Unexpected MTN error", runtimeexception);
    }
  }

  final CheckinToastRunnable runnable;
}
