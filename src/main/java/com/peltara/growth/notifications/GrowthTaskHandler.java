package com.peltara.growth.notifications;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the next growth step once its result is in place, waiting on the file monitor until it is.
 */
final class GrowthTaskHandler implements Runnable {

    @Override
    public void run() {
        if (GrowthNotificationManager.isReady()) {
            resumeTask();
        } else {
            GrowthFileMonitor.getInstance().setListener(new GrowthRetryListener(this));
            GrowthFileMonitor.getInstance().startWatching();
        }
    }

    /**
     * May be called on the file observer's thread; the step starts on the main thread.
     */
    void resumeTask() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GrowthNotificationManager.runNextStep();
            }
        });
    }
}
