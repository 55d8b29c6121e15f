package com.peltara.modules.wipe;

public class WipeCallbackFactory
{
  /**
   * Throws on null details; only micropush requests get MicropushWipeCallback, and all others get
   * WipeCommandSender.
   */
  public WipeCallback createCallback(WipeInitiatorDetails details)
  {
    if (details.getInitiator() == WipeInitiator.MICROPUSH_INITIATED) {
      return new MicropushWipeCallback();
    }
    return new WipeCommandSender();
  }
}
