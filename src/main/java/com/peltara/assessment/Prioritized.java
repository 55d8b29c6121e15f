package com.peltara.assessment;

/**
 * Indicates the priority of the visitor vis-a-vis other visitors, and
 * whether this visitor is enabled or not.
 */
public interface Prioritized
{
  boolean isEnabled ();

  /**
   * A higher value sorts first in ScoreComparator; ties fall back to assessment scores.
   */
  int getPriority ();
}
