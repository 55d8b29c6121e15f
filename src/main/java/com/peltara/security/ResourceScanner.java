/*
 * Extends an abstract scan task. The init methods build the visitor, processor and assessor from
 * component providers, setTrustedSigners builds the exclusion check, and scan drives each resource
 * through them in order. A ScanOptions context can turn off the visitor pass and the content pass;
 * any other context runs both. One ManifestScanner is created lazily and pointed at each byte
 * source in turn.
 */
package com.peltara.security;

import com.peltara.assessment.AbstractScanTask;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.components.provider.ComponentProvider;
import com.peltara.scan.source.bytes.ByteSource;
import com.peltara.scan.engine.AppInfo;
import com.peltara.scan.tasks.impl.ScanAssessor;
import com.peltara.scan.tasks.impl.ScanProcessor;
import com.peltara.scan.tasks.impl.ScanVisitor;
import com.peltara.security.signing.SignatureCheckHandler;
import com.peltara.security.signing.SignerList;

import java.io.IOException;

/**
 * Runs the visitor, assessor, processor and signature checks on a resource,
 * skipping excluded resources, and scans the content of byte sources.
 */
public class ResourceScanner extends AbstractScanTask {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ResourceScanner.class);
    private ManifestScanner scanner;
    private SignatureCheckHandler exclusions;
    private final TestSignatureDetector signatureChecker;

    public ResourceScanner() {
        super();
        this.signatureChecker = new TestSignatureDetector();
    }

    @Override
    public void initVisitor(ComponentProvider visitorProvider) {
        visitor = new ScanVisitor(visitorProvider);
    }

    @Override
    public void initProcessor(ComponentProvider processorProvider) {
        processor = new ScanProcessor(processorProvider);
    }

    @Override
    public void initAssessor(ComponentProvider assessorProvider) {
        assessor = new ScanAssessor(assessorProvider);
    }

    @Override
    public void setTrustedSigners(SignerList trustedCAs) {
        super.setTrustedSigners(trustedCAs);
        // exclusions is built only here; until this is called, isExcluded returns false and every
        // resource is assessed.
        exclusions = new ApkSignatureAssessor(trustedCAs);
    }

    @Override
    public void scan(Resource context, ScanContext scanContext) throws ScanException {
        try {
            boolean checkSignature = true;

            // Only ScanOptions carries the flag; any other context type keeps the default true.
            if (scanContext instanceof ScanOptions)
                checkSignature = ((ScanOptions) scanContext).isCheckSignature();

            // The visitor runs before the exclusion check, so excluded resources are still
            // visited.
            if (checkSignature)
                visitor.scan(context, scanContext);

            if (isExcluded(context)) {
                LOG.debug("Skipping resource based on signature/package; " + context);
            } else {
                assessor.scan(context, scanContext);
                processor.scan(context, scanContext);
                signatureChecker.visit(context, scanContext);

                // An AppInfo is swapped for its source so the content pass sees the underlying
                // bytes; the assessor, processor and signature checker above still received the
                // AppInfo itself.
                if (context instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) context;
                    context = appInfo.getSource();
                }
                if (shouldScanContent(scanContext) && (context instanceof ByteSource)) {
                    scannerFor(context).scanContent(scanContext);
                }
            }

        } catch (IOException ioe) {
            // IOException from any step is rethrown as ScanException, the only checked exception
            // scan declares.
            throw new ScanException(ioe);
        }
    }

    /**
     * The first call creates the scanner; later calls reuse it with setSource, so its source is
     * whatever byte source was scanned last.
     */
    private ContentScanner scannerFor(Resource context) {
        ByteSource resource = (ByteSource) context;
        if (scanner == null) {
            scanner = new ManifestScanner(resource);
        } else {
            scanner.setSource(resource);
        }
        return scanner;
    }

    private boolean isExcluded(Resource context) {
        // A null exclusions, from before setTrustedSigners, means nothing is excluded.
        return exclusions != null && exclusions.verifySignature(context);
    }

    private boolean shouldScanContent(ScanContext scanContext) {
        boolean checkContent = true;

        if (scanContext instanceof ScanOptions)
            checkContent = ((ScanOptions) scanContext).isCheckContent();

        return checkContent;
    }
}
