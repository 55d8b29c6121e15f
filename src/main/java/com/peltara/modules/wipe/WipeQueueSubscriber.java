package com.peltara.modules.wipe;

public class WipeQueueSubscriber
{
  /**
   * Bus handler for the queue-processed flag; the empty body drops every flag.
   */
  @com.d.a.l
  public void queueProcessed(com.peltara.network.bus.flags.Flag flag) {}
}
