package com.peltara.security.warning;

import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.security.assessment.model.Assessment;

/**
 * Observes threat detection.
 */
public interface ThreatReporter {
    /**
     * Reports a threat for a particular resource.
     */
    public void reportThreat(Resource resource);

    /**
     * Reports a threat for a particular resource with its assessment.
     */
    public void reportThreatWithResult(Resource resource, Assessment result);

    /**
     * Reports a threat for a particular resource and those other
     * resources directly affected by the threat.
     */
    public void reportThreatWithDetails(Resource resource, Assessment result, Visitor visitor);

    /**
     * Reports a threat resolved for a particular resource and those other
     * resources directly affected by the threat.
     */
    public void reportThreatResolved(Resource resource, Assessment result, Visitor visitor);
}
