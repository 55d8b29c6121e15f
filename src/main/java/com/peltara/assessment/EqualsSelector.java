package com.peltara.assessment;

/**
 * Adds matches that are Equals to the target object. This selector
 * adds at most one TypeMatcher to the set.
 *
 */
public class EqualsSelector extends Selector
{
  public EqualsSelector (TypeMatcher target)
  {
    this.target = target;
  }

  @Override
  public AssessmentSet select (AssessmentSet items)
  {
    AssessmentSet out = new AssessmentSet ();

    for (TypeMatcher matcher : (Iterable<TypeMatcher>) items)
    {
      // Stops at the first equal matcher, so at most one is added even when several are equal to
      // the target.
      if (matcher.equals (target))
      {
        out.add (matcher);
        break;
      }
    }

    return out;
  }

  private TypeMatcher target;
}
