/*
 * Stores a priority, 0 unless given, and reports itself as disabled.
 */
package com.peltara.assessment;

/**
 * Base implementation of Prioritized.
 */
public abstract class PrioritizedBase implements Prioritized
{
  public PrioritizedBase ()
  {
    this.priority = 0;
  }
  
  public PrioritizedBase (int priority)
  {
    this.priority = priority;
  }

  @Override
  public int getPriority ()
  {
    return priority;
  }

  @Override
  public boolean isEnabled ()
  {
    // Always false here, so ProcessorChooser does not treat a heuristic built on this base as
    // terminal unless a subclass overrides it.
    return false;
  }

  private final int priority;
}
