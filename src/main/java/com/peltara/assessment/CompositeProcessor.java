/*
 * Runs a fixed list of processors on one resource in order, skipping null entries and holding the
 * scan context's lock object around each call.
 */
package com.peltara.assessment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * CompositeProcessor
 *
 */
public class CompositeProcessor implements Processor
{
  public CompositeProcessor ()
  {
    this.processors = new ArrayList ();
  }

  public CompositeProcessor (Processor... processors)
  {
    // Arrays.asList gives a fixed-size list backed by the array; the no-argument constructor
    // leaves an empty list, so process then does nothing.
    this.processors = Arrays.asList (processors);
  }

  @Override
  public void process(Resource resource, ScanContext context) throws ScanException
  {
    Iterator i = this.processors.iterator();

    while (i.hasNext ())
    {
      Processor p = (Processor) i.next ();
      
      if (p != null)
      {
        // Run each processor while holding the scan context's lock.
        
        synchronized (context.getContext ())
        {
          p.process (resource, context);
        }
      }
    }
  }

  private List processors;
}
