package com.peltara.definitions.signatures;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.TypeMatcher;
import com.peltara.assessment.Visitor;
import com.peltara.matcher.PatternKey;

/**
 * Turns a matched signature key into the result a heuristic reports.
 */
public class AssessmentFactory {

    /**
     * The assessment record the key's index names, found by the given heuristic.
     */
    public static TypeMatcher create(PatternKey key, Visitor heuristic) {
        return new AssessmentRecord(key.getIndex(), heuristic);
    }
}
