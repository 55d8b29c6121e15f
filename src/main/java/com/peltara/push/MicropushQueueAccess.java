package com.peltara.push;

/**
 * Hides the singleton pattern of {@link MicropushQueue}.
 */
public class MicropushQueueAccess
{
  /**
   * Callers reach the queue through an instance rather than the static accessor.
   */
  public MicropushQueue getQueue()
  {
    return MicropushQueue.getInstance();
  }
}
