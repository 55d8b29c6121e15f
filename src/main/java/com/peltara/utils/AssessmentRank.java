package com.peltara.utils;

import com.peltara.security.ThreatInfo;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentLevel;
import com.peltara.ui.v2.RiskLevel;

/**
 * Ranks assessment levels by severity and maps them to what the UI shows.
 */
public class AssessmentRank {

    /**
     * A higher rank is a more severe level; a null level ranks as UNKNOWN.
     */
    public static Integer getRank(AssessmentLevel level) {
        return Integer.valueOf((level != null ? level : AssessmentLevel.UNKNOWN).getValue());
    }

    public static Integer rank(AssessmentLevel level) {
        return getRank(level);
    }

    /**
     * HIGH and above is red, MEDIUM yellow, anything lower green.
     */
    public static RiskLevel toRiskLevel(AssessmentLevel level) {
        if (getRank(level) >= AssessmentLevel.HIGH.getValue()) {
            return RiskLevel.RED;
        }
        return getRank(level) == AssessmentLevel.MEDIUM.getValue() ? RiskLevel.YELLOW : RiskLevel.GREEN;
    }

    /**
     * The name of the threat the effective assessment found: its classification name, else the
     * assessment's name, else the resource's display name.
     */
    public static String describe(ThreatInfo info) {
        Assessment assessment = info.getEffectiveAssessment();
        String name = null;
        if (assessment != null) {
            name = assessment.getClassification() != null ? assessment.getClassification().getName() : null;
            if (FileUtils.isEmpty(name)) {
                name = assessment.getName();
            }
        }
        return FileUtils.isEmpty(name) ? info.getDisplayName() : name;
    }
}
