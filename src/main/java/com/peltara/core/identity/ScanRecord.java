package com.peltara.core.identity;

import com.peltara.records.RecordWriter;

/**
 * Identifies one report to the app metadata service by its tag (e.g. "~~RESET~~"), and the time
 * it was made.
 */
public class ScanRecord extends Identity {
    private final long time;

    public ScanRecord(String tag, long time) {
        super(tag);
        this.time = time;
    }

    /**
     * Keeps the time of this report under its tag.
     */
    public void saveTo(RecordWriter writer) {
        writer.edit().putLong(getValue(), time).commit();
    }
}
