package com.peltara.assessment;

import java.util.Comparator;

import com.peltara.security.assessment.model.Assessment;
import com.peltara.database.SecurityStore;

/**
 * Compares two resource objects which have gone through the assessment
 * engine for the purpose of selecting the best score.
 */

public class ScoreComparator implements Comparator
{
  /**
   * @param instance ProcessorChooser
   */
  public ScoreComparator(ProcessorChooser instance)
  {
    this.chooser = instance;
  }


  @Override
  public int compare (Object o1, Object o2)
  {
    return compareCandidates ((TypeMatcher)o1, (TypeMatcher)o2);
  }

  public int compareCandidates (TypeMatcher w1, TypeMatcher w2)
  {
    // The database instance is fetched again on every comparison.
    database = SecurityStore.getInstance ();

    // Compare the priority of the heuristics that scored the records,
    // not the score itself. A higher priority sorts first.

    Prioritized p1 = (Prioritized) ((AssessmentRecord) w1).getHeuristic ();
    // Both arguments must be AssessmentRecords with a Prioritized heuristic, or the casts throw
    // ClassCastException.
    Prioritized p2 = (Prioritized) ((AssessmentRecord) w2).getHeuristic ();

    // With priorities 5 for w1 and 2 for w2, the result is 2 - 5 = -3, so the priority-5 record
    // sorts first.
    int difference = p2.getPriority () - p1.getPriority ();

    if (difference == 0)
    {
      // Same priority: compare the assessments. A record without an
      // assessment sorts after one that has an assessment.

      Assessment a1 = this.database.getAssessment (((AssessmentRecord)w1).getId());
      Assessment a2 = this.database.getAssessment (((AssessmentRecord)w2).getId());

      // When both assessments are missing the records compare as equal, so a TreeSet keeps only
      // one of them.
      if (a1 == null && a2 == null)
      {
        difference = 0;
      }
      else if (a1 == null)
      {
        difference = 1;
      }
      else if (a2 == null)
      {
        difference = -1;
      }
      else
      {
        // The higher score sorts first.

        difference = a2.getScore ().getValue () - a1.getScore ().getValue ();
      }
    }

    return difference;
  }

  // private variables
  private SecurityStore database;
  private final ProcessorChooser chooser;
}
