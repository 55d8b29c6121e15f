package com.peltara.modules.scream;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.core.comm.commands.ConfiguredCommand;
import com.peltara.core.comm.commands.Priority;

import java.util.Date;

public class ScreamCommandSender
  implements ScreamCallback
{
  /**
   * Protected, so instances come from ScreamCallbackFactory in this package or from subclasses.
   */
  protected ScreamCommandSender() {}
  
  /**
   * Scheduling alone sends nothing; the command goes out only when the window callback fires.
   */
  public void onScreamScheduled(ScreamInitiatorDetails paramScreamInitiatorDetails, Date paramDate) {}
  
  public void onScreamWindow(ScreamInitiatorDetails paramScreamInitiatorDetails, Date paramDate1, Date paramDate2)
  {
    sendScreamCommand(paramScreamInitiatorDetails);
  }
  
  protected void sendScreamCommand(ScreamInitiatorDetails paramScreamInitiatorDetails) {
    // Null details send nothing. The command carries the request id at high priority, and a
    // ConfigException is logged, not thrown.
    if (paramScreamInitiatorDetails != null)
    {
      String str = paramScreamInitiatorDetails.getRequestId();
      ConfiguredCommand localConfiguredCommand = new ConfiguredCommand(1226, str, 200);
      localConfiguredCommand.setPriority(Priority.HIGH);
      try
      {
        AppServices.getInstance().sendCommand(localConfiguredCommand);
      }
      catch (ConfigException localConfigException)
      {
        AppLogger.logError("Couldn't send command", localConfigException);
      }
    }
  }
}
