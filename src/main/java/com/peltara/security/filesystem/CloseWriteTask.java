/*
 * Timer task that empties the monitor's timer slot under timerLock before running
 * processPendingScans, so that call can schedule a fresh timer.
 */
package com.peltara.security.filesystem;

import java.util.TimerTask;

class CloseWriteTask extends TimerTask {
    final FileSystemMonitor owner;

    CloseWriteTask(FileSystemMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (this.owner.timerLock) {
            this.owner.closeWriteTimer = null;
        }

        this.owner.processPendingScans();
    }
}
