package com.peltara.utils;

import com.peltara.assessment.file.FileResource;

/**
 * Gives the path on the device of a scanned file.
 */
public class FilePathResolver {

    private static FilePathResolver instance;

    public static synchronized FilePathResolver getInstance() {
        if (instance == null) {
            instance = new FilePathResolver();
        }
        return instance;
    }

    public String getPath(FileResource resource) {
        return resource.getFile().getAbsolutePath();
    }
}
