/*
 * Listener that, when the watched event arrives, stops the file monitor and then resumes the
 * GrowthTaskHandler it was built with.
 */
package com.peltara.growth.notifications;

class GrowthRetryListener implements GrowthListener {
    final GrowthTaskHandler task;

    GrowthRetryListener(GrowthTaskHandler growthtaskhandler) {
        task = growthtaskhandler;
    }

    @Override
    public void onComplete() {
        GrowthFileMonitor.getInstance().stopWatching();
        task.resumeTask();
    }
}
