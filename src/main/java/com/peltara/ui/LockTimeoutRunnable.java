/*
 * Extends the lockout by lockMinutes, restarts the lock and triggers a camera picture.
 */
package com.peltara.ui;

import com.peltara.lookoutcam.CameraCapture;

class LockTimeoutRunnable implements Runnable {

  final LockActivity activity;

  LockTimeoutRunnable(LockActivity activity) {
    this.activity = activity;
  }

  public void run() {
    // Set even while paused. For example, 5 lockMinutes gives now + 300000 ms, and the time is
    // recomputed when the queued runnable runs again.
    LockActivity.lockedUntil = System.currentTimeMillis() + (LockActivity.lockMinutes * 60000L);

    if (!activity.isPaused) {
      // Schedules the next timeout with the same length, so the lockout repeats.
      activity.scheduleTimeout(LockActivity.lockMinutes * 60000L);
      activity.restartLock();
      CameraCapture.getInstance().takePicture();
    } else {
      activity.pendingRunnables.add(this);
    }
  }
}
