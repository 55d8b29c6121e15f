package com.peltara.assessment;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * The ProcessorChooser chooses the best scored assessment record for the
 * given resource, looking into its children when needed.
 *
 */
public class ProcessorChooser
{
  public TypeMatcher choose (Resource resource, ScanContext ctx)
  {
    // Contains the TypeMatchers that handle the current resource
    TreeSet matchers = new TreeSet (comparator);
    // Ordered by ScoreComparator. Matchers that compare as 0 count as duplicates, and only the
    // first one added stays.
    matchers.addAll (this.selector.select (ctx.getResourceHandler (resource)));

    TypeMatcher out;

    // Return the best match unless its heuristic is enabled.

    if (! matchers.isEmpty () && ! this.isTerminal ((TypeMatcher) matchers.first ()))
    {
      out = (TypeMatcher) matchers.first ();
    }

    // Otherwise also collect the best match of every child.

    else
    {
      // Reached when nothing matched or the best match's heuristic is enabled. The best match of
      // each child joins the candidates, recursing through all descendants.
      Set children = resource.getChildren ();

      if (! children.isEmpty ())
      {
        for (Iterator i = children.iterator (); i.hasNext ();)
        {
          Resource r = (Resource) i.next ();

          TypeMatcher match = choose (r, ctx);

          if (match != null)
            matchers.add (match);
        }
      }

      // Return the first element if the set is not empty
      out = matchers.isEmpty () ? null : ((TypeMatcher) matchers.first ());
    }

    return out;
  }

  private boolean isTerminal (TypeMatcher t)
  {
    Prioritized temp;

    // Only an AssessmentRecord whose heuristic is Prioritized and enabled counts as terminal.
    boolean out = false;

    if (t instanceof AssessmentRecord)
    {
      AssessmentRecord record = (AssessmentRecord) t;

      temp = (record.getHeuristic () instanceof Prioritized) ?
             (Prioritized) record.getHeuristic () : null;

      out = temp == null ? false : temp.isEnabled ();
    }

    return out;
  }

  private Selector selector = new TypeSelector(AssessmentRecord.class);
  private ScoreComparator comparator = new ScoreComparator(this);
}
