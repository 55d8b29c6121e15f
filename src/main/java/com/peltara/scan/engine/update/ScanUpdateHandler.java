package com.peltara.scan.engine.update;

import com.peltara.LookoutApplication;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanListener;
import com.peltara.assessment.Stage;
import com.peltara.database.SecurityStore;
import com.peltara.scan.engine.AbstractScanner;
import com.peltara.security.ThreatInfo;

/**
 * Keeps the scanner's risk level up to date while a full scan runs: each resource's stored threat
 * raises it as soon as the resource is done.
 */
public class ScanUpdateHandler implements ScanListener {

    private final AbstractScanner scanner;

    public ScanUpdateHandler(AbstractScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void resourceFinished(Resource resource, ScanContext ctx) {
        ThreatInfo threat = SecurityStore.getInstance().getResourceByUri(resource.getUri());
        if (threat != null && !threat.isIgnored() && threat.getEffectiveAssessment() != null) {
            scanner.refreshRiskLevel(LookoutApplication.getContext(), threat.getSeverity(null));
        }
    }

    @Override
    public void scanStarted(ScanContext ctx) {
    }

    @Override
    public void resourceStarted(Resource resource, ScanContext ctx) {
    }

    @Override
    public void stageProgress(Stage stage, ScanContext ctx, Resource resource, int index, int total) {
    }

    @Override
    public void stageStarted(Stage stage, Resource resource, ScanContext ctx) {
    }

    @Override
    public void stageFinished(Stage stage, Resource resource, ScanContext ctx) {
    }

    @Override
    public void scanFinished(ScanContext ctx) {
    }
}
