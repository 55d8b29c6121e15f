package com.peltara.security.warning;

import com.peltara.assessment.file.FileResource;
import com.peltara.utils.FilePathResolver;

/**
 * File warning.
 * <p>
 * The label is the file's resource URI.
 */
public class FileWarning extends Warning {
    private final boolean detected;
    private final String path;

    public FileWarning(FileResource apk, boolean detected) {
        // The URI serves as both label and package name, so equality goes by URI.
        super(apk.getUri(), null, apk.getUri());
        this.detected = detected;
        // The path is resolved once, at construction.
        this.path = FilePathResolver.getInstance().getPath(apk);
    }

    @Override
    public boolean isBlocking() {
        // File warnings are always blocking.
        return true;
    }

    public String getPath() {
        return path;
    }

}
