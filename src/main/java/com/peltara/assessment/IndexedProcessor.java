package com.peltara.assessment;

/**
 * A visitor that does nothing and carries an integer index.
 *
 */
public class IndexedProcessor extends PrioritizedBase implements Visitor
{
  public IndexedProcessor (int index)
  {
    this.index = index;
  }

  @Override
  public int getPriority ()
  {
    // Priority is always 0, isEnabled stays false from the base class, and visit does nothing.
    return 0;
  }

  @Override
  public void visit (Resource resource, ScanContext context)
  {
  }

  public int getIndex ()
  {
    return index;
  }

  private final int index;
}
