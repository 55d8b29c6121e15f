package com.peltara;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A log of timestamped entries about the app's set-up, kept in the file "init_info" of the app's
 * files. save() writes the entries added since the last save.
 */
public class InitInfo {

    static final String FILE_NAME = "init_info";

    private final List<String> entries = new ArrayList<String>();

    protected InitInfo() {
    }

    public synchronized void addEntry(long time, String message) {
        entries.add(time + "\t" + message);
    }

    public synchronized void save() {
        File file = new File(LookoutApplication.getContext().getFilesDir(), FILE_NAME);
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            for (String entry : entries) {
                out.write(entry);
                out.write('\n');
            }
            entries.clear();
        } catch (IOException e) {
            AppLogger.logError("Couldn't save the init info", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AppLogger.logError("Couldn't close the init info", e);
                }
            }
        }
    }
}
