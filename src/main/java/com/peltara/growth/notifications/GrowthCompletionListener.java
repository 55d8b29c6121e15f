/*
 * Listener installed by GrowthCheckRunnable. On a file event, it tells GrowthNotificationManager
 * that the files changed and then stops the file monitor.
 */
package com.peltara.growth.notifications;

class GrowthCompletionListener implements GrowthListener {
    final GrowthCheckRunnable owner;

    GrowthCompletionListener(GrowthCheckRunnable outer) {
        owner = outer;
    }

    @Override
    public void onComplete() {
        GrowthNotificationManager.onFilesChanged();
        GrowthFileMonitor.getInstance().stopWatching();
    }
}
