package com.peltara.assessment;

/**
 * OrSelector will add to the output set any matches from the input
 * matching any of its subselectors.
 */
public class OrSelector extends Selector
{
  public OrSelector (Selector[] selectors)
  {
    this.selectors = selectors;
  }

  @Override
  public AssessmentSet select (AssessmentSet items)
  {
    AssessmentSet out = new AssessmentSet ();

    // Union of every selector's answer; an empty selector array yields an empty set.
    for (Selector s : selectors)
      out.addAll (s.select (items));

    return out;
  }

  private Selector[] selectors;
}
