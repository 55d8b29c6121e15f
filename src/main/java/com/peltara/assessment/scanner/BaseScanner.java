package com.peltara.assessment.scanner;

import com.peltara.assessment.Metadata;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Stage;
import com.peltara.scan.source.bytes.ByteSource;
import com.peltara.security.ContentScanner;

import org.apache.tika.mime.MediaType;

/**
 * Base of the scanners that read one byte source. As a stage it scans its target.
 */
public abstract class BaseScanner implements ContentScanner, Stage {

    protected ByteSource target;

    public BaseScanner(ByteSource target) {
        this.target = target;
    }

    /**
     * Checks that there is a target to scan; subclasses scan it.
     */
    public void scan(ScanContext ctx) throws ScanException {
        if (target == null) {
            throw new ScanException("No source to scan");
        }
    }

    @Override
    public void run(ScanContext ctx) throws ScanException {
        scan(ctx);
    }

    @Override
    public void scanContent(ScanContext ctx) throws ScanException {
        Metadata metadata = target == null ? null : target.getMetadata();
        MediaType type = metadata == null ? null : metadata.getContentType();
        if (isEnabled() && target != null && accepts(target.getName(), type)) {
            scan(ctx);
        }
    }

    @Override
    public void setSource(ByteSource source) {
        this.target = source;
    }

    protected boolean isEnabled() {
        return true;
    }

    protected abstract boolean accepts(String id, MediaType type);
}
