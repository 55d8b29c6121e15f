package com.peltara.scan.heuristic;

import com.peltara.assessment.Processor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.StreamResource;
import com.peltara.assessment.file.FileResource;
import com.peltara.matcher.PatternTable;
import com.peltara.mimetypes.MimeTypes;
import com.peltara.scan.engine.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Scans the bytes of a file, or of an installed package's file, for the patterns of a table. The
 * bytes are read as a stream resource that is a child of the scanned resource, so the findings are
 * recorded on that child. Other resources go to the analyzer as they are.
 */
public class FileContentProcessor implements Processor {

    private final EntropyStreamAnalyzer analyzer;

    public FileContentProcessor(PatternTable patterns) {
        this.analyzer = new EntropyStreamAnalyzer(patterns);
    }

    @Override
    public void process(Resource resource, ScanContext context) throws ScanException {
        File file = null;
        if (resource instanceof AppInfo && ((AppInfo) resource).getApkPath() != null) {
            file = new File(((AppInfo) resource).getApkPath());
        } else if (resource instanceof FileResource) {
            file = ((FileResource) resource).getFile();
        }
        if (file == null) {
            analyzer.visit(resource, context);
            return;
        }

        StreamResource content;
        try {
            content = new StreamResource("file://" + file.getPath(), new FileInputStream(file),
                    (int) file.length(), MimeTypes.OCTET_STREAM);
        } catch (IOException e) {
            throw new ScanException("Could not read " + file, e);
        }
        content.setParent(resource);
        try {
            analyzer.visit(content, context);
        } finally {
            content.close();
        }
    }
}
