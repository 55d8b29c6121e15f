package com.peltara.assessment;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * The TypeMatchers recorded for one resource, in the order they were added.
 */
public class AssessmentSet extends LinkedHashSet
{
  /**
   * The first matcher added, or null when the set is empty.
   */
  public Object getFirst ()
  {
    Iterator i = iterator ();

    return i.hasNext () ? i.next () : null;
  }
}
