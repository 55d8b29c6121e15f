package com.peltara.modules.wipe;

public class WipeCallbackFactory
{
  /**
   * Throws on null details; only micropush requests get MicropushWipeCallback, and all others get
   * WipeCommandSender.
   */
  public WipeCallback createCallback(WipeInitiatorDetails paramWipeInitiatorDetails)
  {
    if (paramWipeInitiatorDetails.getInitiator() == WipeInitiator.MICROPUSH_INITIATED) {
      return new MicropushWipeCallback();
    }
    return new WipeCommandSender();
  }
}
