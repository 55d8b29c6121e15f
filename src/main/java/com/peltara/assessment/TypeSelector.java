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
      // Keeps a matcher whose runtime class is type or a subtype of it.
      if (type.isAssignableFrom (matcher.getClass ()))
        out.add (matcher);
    }

    return out;
  }

  private Class type;
}
