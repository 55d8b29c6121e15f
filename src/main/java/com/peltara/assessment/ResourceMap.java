/*
 * HashMap from Resource to its AssessmentSet in which every lookup creates and stores an empty set
 * for an unknown key.
 */
package com.peltara.assessment;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ResourceMap
 *
 */
public class ResourceMap extends HashMap
{
  @Override
  public Object get (Object key)
  {
    // Even a plain get adds an entry, so looking up an absent key grows the map; a non-Resource
    // key throws ClassCastException.
    return getOrCreate (key);
  }

  public AssessmentSet getOrCreate (Object key)
  {
    Resource resource = (Resource) key;

    AssessmentSet set = (AssessmentSet) super.get (resource);

    if (set == null)
    {
      set = new AssessmentSet ();
      super.put (resource, set);
    }

    return set;
  }

  private static final Logger LOG = LoggerFactory.getLogger (ResourceMap.class);

}
