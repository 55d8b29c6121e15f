package com.peltara.modules.wipe;

import java.util.Date;

public abstract interface WipeCallback
{
  /**
   * Receives the wipe request details, a date and a flag when a wipe is scheduled.
   */
  public abstract void onWipeScheduled(WipeInitiatorDetails details, Date wipeTime, boolean storageWiped);
}
