package com.peltara.core.threads;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Holds the one background thread with a Looper that the app posts its small tasks to. The thread
 * is started on first use and runs for the life of the process.
 */
public class ThreadHelper {

    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("ThreadHelper");
            thread.start();
        }
        return thread.getLooper();
    }

    /**
     * The same looper as getLooper().
     */
    public static Looper getBackgroundLooper() {
        return getLooper();
    }
}
