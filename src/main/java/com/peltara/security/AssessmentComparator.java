package com.peltara.security;

import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.utils.AssessmentRank;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparator that orders threat infos by the severity of their effective assessments.
 */
public class AssessmentComparator implements Serializable, Comparator {

  @Override
  public int compare(Object lhs, Object rhs) {
    // Non-ThreatInfo arguments throw ClassCastException.
    return compareSeverity((ThreatInfo) lhs, (ThreatInfo) rhs);
  }

  public int compareSeverity(ThreatInfo lhs, ThreatInfo rhs) {
    // A null info, or one without an effective assessment, ranks as UNKNOWN. Equal ranks return 0,
    // so a stable sort keeps their order.
    AssessmentLevel lhSeverity =
            (lhs != null && lhs.getEffectiveAssessment() != null)
                    ? lhs
                    .getEffectiveAssessment().getLevel() : AssessmentLevel.UNKNOWN;

    AssessmentLevel rhSeverity =
            (rhs != null && rhs.getEffectiveAssessment() != null)
                    ? rhs
                    .getEffectiveAssessment().getLevel() : AssessmentLevel.UNKNOWN;
    // Note this is backwards since we sort the higher rank as first
    return AssessmentRank.getRank(rhSeverity).compareTo(AssessmentRank.getRank(lhSeverity));
  }
}
