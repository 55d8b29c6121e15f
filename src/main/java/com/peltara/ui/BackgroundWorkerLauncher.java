package com.peltara.ui;

/**
 * Starts the background worker's check for a due sync on a thread of its own.
 */
public class BackgroundWorkerLauncher {

    public void launch() {
        new BackgroundWorkerThread(this, "BackgroundWorker").start();
    }
}
