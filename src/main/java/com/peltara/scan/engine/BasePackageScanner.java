package com.peltara.scan.engine;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Stage;

/**
 * Base of the scanners that walk packages: running the stage scans them.
 */
public abstract class BasePackageScanner implements Stage {

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BasePackageScanner.class);

    @Override
    public void run(ScanContext ctx) throws ScanException {
        scan(ctx);
    }

    public abstract void scan(ScanContext ctx) throws ScanException;

    /**
     * Scans one package through the stage the context's factory builds for it. A package that
     * fails is logged, so the others are still scanned.
     */
    protected void processPackage(AppInfo app, ScanContext ctx) {
        ctx.resourceStarted(app, ctx);
        try {
            ctx.getStage().createStage(app).run(ctx);
        } catch (ScanException e) {
            LOG.error("Could not scan " + app.getPackageName(), e);
        } finally {
            ctx.resourceFinished(app, ctx);
        }
    }
}
