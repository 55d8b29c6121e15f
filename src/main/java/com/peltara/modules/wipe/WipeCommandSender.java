package com.peltara.modules.wipe;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.core.comm.commands.ConfiguredCommand;
import com.peltara.core.comm.commands.Priority;

import java.util.Date;

public class WipeCommandSender
  implements WipeCallback
{
  protected WipeCommandSender() {}
  
  /**
   * Unlike the scream sender, this sends at scheduling time; the date and flag are ignored.
   */
  public void onWipeScheduled(WipeInitiatorDetails details, Date wipeTime, boolean storageWiped)
  {
    sendWipeCommand(details);
  }
  
  protected void sendWipeCommand(WipeInitiatorDetails details) {
    // Null details send nothing. This builds the same 1226/200 command as ScreamCommandSender,
    // keyed by request id, and only logs send failures.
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
