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
  public void onScreamScheduled(ScreamInitiatorDetails details, Date start) {}
  
  public void onScreamWindow(ScreamInitiatorDetails details, Date start, Date end)
  {
    sendScreamCommand(details);
  }
  
  protected void sendScreamCommand(ScreamInitiatorDetails details) {
    // Null details send nothing. The command carries the request id at high priority, and a
    // ConfigException is logged, not thrown.
    if (details != null)
    {
      String str = details.getRequestId();
      ConfiguredCommand command = new ConfiguredCommand(1226, str, 200);
      command.setPriority(Priority.HIGH);
      try
      {
        AppServices.getInstance().sendCommand(command);
      }
      catch (ConfigException e)
      {
        AppLogger.logError("Couldn't send command", e);
      }
    }
  }
}
