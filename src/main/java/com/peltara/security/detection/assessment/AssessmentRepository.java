package com.peltara.security.detection.assessment;

import com.peltara.security.assessment.model.Assessment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The assessments of the signature policy in use, by id.
 */
public class AssessmentRepository {

    private static final AssessmentRepository instance = new AssessmentRepository();

    private volatile Map assessments = Collections.EMPTY_MAP;

    public static AssessmentRepository getInstance() {
        return instance;
    }

    /**
     * Null when the policy has no assessment of this id.
     */
    public Assessment findAssessment(long id) {
        return (Assessment) assessments.get(Long.valueOf(id));
    }

    /**
     * Replaces all assessments with those of a new policy.
     */
    public void setAssessments(Map byId) {
        assessments = new HashMap(byId);
    }
}
