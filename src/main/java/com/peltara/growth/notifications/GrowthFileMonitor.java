package com.peltara.growth.notifications;

import java.io.File;

/**
 * Watches the growth state and result folders for new files and tells its listener. The
 * observers call the listener while holding this monitor's lock.
 */
final class GrowthFileMonitor {

    private static GrowthFileMonitor instance;

    GrowthListener listener;
    private final StateFileObserver stateObserver;
    private final ResultFileObserver resultObserver;

    private GrowthFileMonitor() {
        stateObserver = new StateFileObserver(this, folder(GrowthNotificationManager.getStateFile()));
        resultObserver = new ResultFileObserver(this, folder(GrowthNotificationManager.getResultFile()));
    }

    static synchronized GrowthFileMonitor getInstance() {
        if (instance == null) {
            instance = new GrowthFileMonitor();
        }
        return instance;
    }

    private static String folder(File file) {
        File dir = file.getParentFile();
        dir.mkdirs();
        return dir.getPath();
    }

    synchronized void setListener(GrowthListener listener) {
        this.listener = listener;
    }

    synchronized void startWatching() {
        stateObserver.startWatching();
        resultObserver.startWatching();
    }

    synchronized void stopWatching() {
        stateObserver.stopWatching();
        resultObserver.stopWatching();
    }
}
