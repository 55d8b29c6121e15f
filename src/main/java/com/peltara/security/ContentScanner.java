package com.peltara.security;

import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.scan.source.bytes.ByteSource;

/**
 * Scans the content of one byte source.
 */
public interface ContentScanner {

    /**
     * Scans the source when this scanner is enabled and takes sources of its name and type.
     */
    void scanContent(ScanContext ctx) throws ScanException;

    void setSource(ByteSource source);
}
