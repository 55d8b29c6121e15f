/*
 * Runs each subselector on the same input and returns the union of their results when every one
 * finds something, or an empty set otherwise.
 */
package com.peltara.assessment;

/**
 * AndSelector evaluates both expression and outputs the logical AND of
 * each.
 */
public class AndSelector extends Selector
{
  public AndSelector (Selector[] selectors)
  {
    this.selectors = selectors;
  }

  @Override
  public AssessmentSet select (AssessmentSet items)
  {
    AssessmentSet out = new AssessmentSet ();

    for (Selector s : selectors)
    {
      AssessmentSet answer = s.select (items);

      // Later selectors are not run after an empty answer: results {a} then {} give {}, while {a}
      // then {b} give {a, b}.
      if (answer.isEmpty ())
      {
        out.clear ();
        break;
      }

      out.addAll (answer);
    }

    return out;
  }

  private Selector[] selectors;
}
