/*
 * A raw Comparator that casts both arguments to ThreatInfo, so any other element type throws
 * ClassCastException. compareThreats uses the severity order from AssessmentComparator first.
 */
package com.peltara.security;

import java.util.Comparator;

/**
 * Sorts {@link ThreatInfo} objects by severity, then by name (ignoring case).
 */
public class ThreatComparator implements Comparator {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ThreatComparator.class);
    private AssessmentComparator severityComparator;

    public ThreatComparator() {
        severityComparator = new AssessmentComparator();
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareThreats((ThreatInfo) obj1, (ThreatInfo) obj2);
    }

    public int compareThreats(ThreatInfo threat1, ThreatInfo threat2) {
        int compareResult = severityComparator.compareSeverity(threat1, threat2);

        if (compareResult == 0) {
            String threatName1 = threat1.getDisplayName();
            String threatName2 = threat2.getDisplayName();
            // Logged when either name is missing, and ordering continues anyway.
            if (threatName1 == null || threatName2 == null) {
                LOG.error("Unable to get threat name");
            }
            if (threatName1 == null && threatName2 == null) {
                compareResult = 0;
            } else if (threatName1 == null) {
                compareResult = -1;
            } else if (threatName2 == null) {
                compareResult = 1;
            } else {
                // Case is ignored: "adware" against "Adware" gives 0, and "Adware" against
                // "Spyware" gives a negative value.
                compareResult = threatName1.compareToIgnoreCase(threatName2);
            }
        }

        return compareResult;
    }
}
