package com.peltara.modules.scream;

import com.d.a.l;

public class ScreamQueueSubscriber
{
  /**
   * Bus handler for the queue-processed flag; the body is empty, so each flag is received and
   * dropped.
   */
  @l
  public void queueProcessed(com.peltara.network.bus.flags.Flag flag) {}
}
