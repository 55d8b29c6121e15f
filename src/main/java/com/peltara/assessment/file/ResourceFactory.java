package com.peltara.assessment.file;

import com.peltara.assessment.ScanException;

import java.io.IOException;

/**
 * Makes the scannable resource for a file path.
 */
public interface ResourceFactory {

    ApkFile create(String path) throws ScanException, IOException;
}
