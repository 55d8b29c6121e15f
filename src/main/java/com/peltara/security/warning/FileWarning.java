package com.peltara.security.warning;

import com.peltara.assessment.file.FileResource;
import com.peltara.utils.FilePathResolver;

/**
 * File warning.
 * <p>
 * The label is the file name.
 */
public class FileWarning extends Warning {
    private final boolean detected;
    private final String path;

    public FileWarning(FileResource apk, boolean detected) {
        // The file name serves as both label and package name, so equality goes by file name.
        super(apk.getName(), null, apk.getName());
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
