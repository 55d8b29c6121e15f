/*
 * Orders bucket entries by the security assessment stored for each app's package: most severe rank
 * first, then by app label, ignoring case. An app with no stored assessment counts as
 * AssessmentLevel.NONE.
 */
package com.peltara.appadvisor;

import com.peltara.database.SecurityStore;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.utils.AssessmentRank;
import com.peltara.utils.FileUtils;

import java.util.Comparator;

public class AppBucketComparator implements Comparator {
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(AppBucketComparator.class);
    
    @Override
    public int compare(Object obj1, Object obj2) {
        try {
            SecurityStore securityState = SecurityStore.getInstance();

            BucketEntry entry1 = (BucketEntry) obj1;
            Assessment res1 = securityState.getAssessmentByUri(FileUtils.packageKey(entry1.app.getPackageName()));
            AssessmentLevel lvl1 = (res1 != null) ? res1.getLevel(): AssessmentLevel.NONE;

            BucketEntry entry2 = (BucketEntry) obj2;
            Assessment res2 = securityState.getAssessmentByUri(FileUtils.packageKey(entry2.app.getPackageName()));
            AssessmentLevel lvl2 = (res2 != null) ? res2.getLevel(): AssessmentLevel.NONE;

            // Ranks are compared in reverse order; ties fall back to the app label.
            int result = AssessmentRank.rank(lvl2).compareTo(AssessmentRank.rank(lvl1));
            if (result == 0) {
                result = entry1.app.getLabel().compareToIgnoreCase(entry2.app.getLabel());
            }

            return result;
        } catch (Exception e) {
            log.error("Failed to check assessments", e);

            return 0;
        }
    }
}
