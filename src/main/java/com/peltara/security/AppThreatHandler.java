package com.peltara.security;

import android.content.Context;

import com.peltara.app.Environment;
import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.warning.ThreatReporter;

/**
 * Handles the security assessments of full scans: the threats are stored, and those not ignored
 * are reported to the event provider as warnings.
 */
public class AppThreatHandler extends ThreatReportingHandler implements ThreatReporter {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AppThreatHandler.class);

    public AppThreatHandler(Context ctx) {
        super(ctx, AssessmentType.DEFAULT);
    }

    @Override
    protected ThreatReporter createReporter() {
        return this;
    }

    @Override
    protected boolean isHandledType(Assessment assessment) {
        // Security assessments are the ones this handler takes care of.
        return AssessmentType.DEFAULT.equals(assessment.getType());
    }

    @Override
    protected void onCountsReported(int packages, int reported, int stored) {
        LOG.info("Scanned " + packages + " packages: " + reported + " threats reported, " + stored + " stored");
    }

    @Override
    public void reportThreat(Resource resource) {
    }

    @Override
    public void reportThreatWithResult(Resource resource, Assessment result) {
        LOG.debug("Ignored threat " + result.getId() + " in " + resource);
    }

    @Override
    public void reportThreatWithDetails(Resource resource, Assessment result, Visitor visitor) {
        Environment.getInstance().getEventProvider().reportThreatWithDetails(resource, result, visitor);
    }

    @Override
    public void reportThreatResolved(Resource resource, Assessment result, Visitor visitor) {
        LOG.info("Threat " + result.getId() + " found in " + resource);
        Environment.getInstance().getEventProvider().reportWarning(resource, result, visitor);
    }
}
