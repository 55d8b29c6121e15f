package com.peltara.assessment;

/**
 * Adds matches of the given type from input to output.
 */
public class TypeSelector extends Selector
{
  public TypeSelector (Class type)
  {
    this.type = type;
  }

  @Override
  public AssessmentSet select (AssessmentSet items)
  {
    AssessmentSet out = new AssessmentSet ();

    for (TypeMatcher matcher : (Iterable<TypeMatcher>) items)
    {
      // Keeps a matcher when type is its runtime class or a subtype of that class.
      if (matcher.getClass ().isAssignableFrom (type))
        out.add (matcher);
    }

    return out;
  }

  private Class type;
}
