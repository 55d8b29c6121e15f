package com.peltara.security.filesystem;

/**
 * Callback for scan events.
 */
public interface RecordListener
{
    /**
     * An event has occurred.
     */
    void onEntry(FileEntry entry);
}
