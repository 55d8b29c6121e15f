/*
 * Maps resource classes to processors; register returns this so calls can be chained, and a later
 * registration for the same class replaces the earlier one.
 */
package com.peltara.assessment;

import java.util.HashMap;

/**
 * TypeProcessorMap
 *
 */
public class TypeProcessorMap implements ProcessorLookup
{

  public TypeProcessorMap register (Class type, Processor processor)
  {
    map.put (type, processor);
    return this;
  }

  @Override
  public Processor lookup(Resource resource)
  {
    // Matches the exact runtime class only, so a subclass of a registered type gets null.
    return map.containsKey(resource.getClass()) ?
      (Processor) map.get(resource.getClass()) : null;
  }

  private HashMap map = new HashMap ();
}
