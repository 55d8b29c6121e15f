/*
 * Runnable that calls refresh on the owning DebugSettingsActivity each time it runs.
 */
package com.peltara.debug;

class RefreshRunnable implements Runnable {
    final DebugSettingsActivity activity;

    RefreshRunnable(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
