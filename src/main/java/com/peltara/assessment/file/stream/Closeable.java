package com.peltara.assessment.file.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * Read handle on an archive file, from which entry ranges are read.
 */
public class Closeable extends RandomAccessFile {

    public Closeable(File file) throws FileNotFoundException {
        super(file, "r");
    }
}
