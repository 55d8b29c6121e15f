package com.peltara.assessment;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A general processor constructed from a list of ordered visitors.
 *
 */
public class ProcessorChain implements Processor
{
  private long timeout = 0l;

  public void setTimeout (long timestamp)
  {
    this.timeout = timestamp;
  }

  public long getTimeout ()
  {
    return this.timeout;
  }

  /**
   * Add a visitor to the end of the chain.
   *
   */
  public ProcessorChain add (Visitor visitor)
  {
    this.processors.add (visitor);
    // Returns this so add calls can be chained.
    return this;
  }

  public int size ()
  {
    return processors.size ();
  }

  /**
   * Process the resource and context.
   *
   * @param resource
   * @param context
   * @throws ScanException
   */
  @Override
  public void process(Resource resource, ScanContext context) throws ScanException
  {
    // Visitors run in the order they were added; an exception stops the remaining visitors and
    // propagates.
    Iterator i = this.processors.iterator ();

    while (i.hasNext ())
    {
      ((Visitor) i.next ()).visit(resource, context);
    }
  }

  private List processors = new LinkedList ();
}
