package com.peltara.assessment;

import java.util.HashMap;

import org.a.b_2;
import org.a.c;

/**
 * ResourceMap
 *
 */
public class ResourceMap extends HashMap
{
  @Override
  public Object get (Object key)
  {
    // Never returns null: a missing key gets a new empty set stored under it.
    return getOrCreate (key);
  }

  public AssessmentSet getOrCreate (Object key)
  {
    // A key that is not a Resource throws ClassCastException.
    Resource resource = (Resource) key;

    AssessmentSet set = (AssessmentSet) super.get (resource);

    if (set == null)
    {
      set = new AssessmentSet ();
      super.put (resource, set);
    }

    return set;
  }

  private static final b_2 LOG = c.a (ResourceMap.class);

}
