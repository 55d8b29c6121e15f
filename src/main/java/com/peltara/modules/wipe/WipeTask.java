package com.peltara.modules.wipe;

import com.peltara.utils.AppUtils;

import java.util.TimerTask;

class WipeTask
  extends TimerTask
{
  final WipeModule owner;
  
  WipeTask(WipeModule owner)
  {
    this.owner = owner;
  }
  
  /**
   * Releases owner.timerKey first, and only then hands control to the owner's expiry handler.
   */
  public void run()
  {
    AppUtils.getInstance().release(this.owner.timerKey);
    this.owner.onTimerExpired();
  }
}
