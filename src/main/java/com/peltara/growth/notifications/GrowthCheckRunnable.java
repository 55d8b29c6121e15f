/*
 * Advances the growth notification flow. It runs the next step when progress is below 100 or the
 * manager is ready. Otherwise it waits on GrowthFileMonitor with a GrowthCompletionListener
 * attached.
 */
package com.peltara.growth.notifications;

final class GrowthCheckRunnable implements Runnable {

    @Override
    public void run() {
        if (GrowthNotificationManager.getProgress() < 100) {
            GrowthNotificationManager.runNextStep();
        } else if (GrowthNotificationManager.isReady()) {
            GrowthNotificationManager.runNextStep();
        } else {
            // The listener is set before watching starts, so an event that arrives right after
            // startWatching finds it.
            GrowthFileMonitor.getInstance().setListener(new GrowthCompletionListener(this));
            GrowthFileMonitor.getInstance().startWatching();
        }
    }
}
