package com.peltara;

import com.peltara.appmetadata.MetadataSyncManager;

/**
 * Runs one of the app's jobs by its name, on the caller's thread.
 */
public class TaskRunner {

    /** The partner check-in: sends the app metadata queued for the partner services. */
    public static final String CHECKIN = "checkin";

    /**
     * @throws IllegalArgumentException for a name that is no task
     */
    public void runTask(String name) {
        if (CHECKIN.equals(name)) {
            MetadataSyncManager.getInstance().flushEvents();
        } else {
            throw new IllegalArgumentException("No task " + name);
        }
    }
}
