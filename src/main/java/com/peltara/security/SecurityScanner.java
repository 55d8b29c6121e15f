package com.peltara.security;

import android.content.Context;

import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Visitor;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.file.FileResource;
import com.peltara.scan.engine.FileTypeDetector;
import com.peltara.security.assessment.model.Assessment;
import com.peltara.security.assessment.model.AssessmentType;
import com.peltara.security.filesystem.FileScanFactory;
import com.peltara.security.warning.ThreatReporter;
import com.peltara.security.warning.WarningService;

import java.io.IOException;

/**
 * Scans single files: makes the resource for a path (typed, and only if the scan policy takes its
 * type), and scans it with the security scanner, which stores and warns of what it finds.
 */
public class SecurityScanner {

    private static SecurityScanner instance;

    private final FileScanFactory factory;

    public static synchronized SecurityScanner getInstance() {
        if (instance == null) {
            ScanProfile profile = ScanProfile.getInstance();
            instance = new SecurityScanner(new FileScanFactory(
                    new FileTypeDetector(profile.getTypeConfig().getTypeRegistry(), profile.getMediaTypes()),
                    ScanPolicy.getInstance()));
        }
        return instance;
    }

    SecurityScanner(FileScanFactory factory) {
        this.factory = factory;
    }

    /**
     * Null when the policy does not scan the file's type.
     */
    public ApkFile createResource(String path) throws ScanException, IOException {
        return factory.create(path);
    }

    /**
     * A threat found in the file, and not ignored by the user, is warned of. The file is closed
     * afterwards.
     */
    public void scan(Context ctx, ApkFile file) throws ScanException {
        FileThreatHandler handler = new FileThreatHandler(ctx);
        ScanManager.getInstance().scanAllWith(ctx, file, handler);
        if (handler.threat instanceof FileResource) {
            WarningService.showWarning((FileResource) handler.threat, ctx);
        }
    }

    /**
     * Notes the file when the scan reports a threat to warn of.
     */
    static class FileThreatHandler extends ThreatReportingHandler implements ThreatReporter {
        Resource threat;

        FileThreatHandler(Context ctx) {
            super(ctx, AssessmentType.DEFAULT);
        }

        @Override
        protected ThreatReporter createReporter() {
            return this;
        }

        @Override
        protected boolean isHandledType(Assessment assessment) {
            return AssessmentType.DEFAULT.equals(assessment.getType());
        }

        @Override
        protected void onCountsReported(int packages, int reported, int scanners) {
        }

        @Override
        public void reportThreat(Resource resource) {
        }

        @Override
        public void reportThreatWithResult(Resource resource, Assessment result) {
        }

        @Override
        public void reportThreatWithDetails(Resource resource, Assessment result, Visitor visitor) {
        }

        @Override
        public void reportThreatResolved(Resource resource, Assessment result, Visitor visitor) {
            threat = resource;
        }
    }
}
