package com.peltara.modules.scream;

public class ScreamCallbackFactory
{
  /**
   * Throws on null details; only micropush requests get MicropushScreamCallback, and every other
   * initiator gets ScreamCommandSender.
   */
  public ScreamCallback createCallback(ScreamInitiatorDetails details)
  {
    if (details.getInitiator() == ScreamInitiator.MICROPUSH_INITIATED) {
      return new MicropushScreamCallback();
    }
    return new ScreamCommandSender();
  }
}
