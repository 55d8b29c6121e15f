/*
 * Resets the lock, updates its views and applies the locked state, in that order. While the
 * activity is paused it queues itself instead.
 */
package com.peltara.ui;

class LockResumeRunnable implements Runnable {

  final LockActivity activity;

  LockResumeRunnable(LockActivity activity) {
    this.activity = activity;
  }

  public void run() {
    if (!activity.isPaused) {
      activity.resetLock();
      activity.updateLockViews();
      activity.applyLockState(true);
    } else {
      activity.pendingRunnables.add(this);
    }
  }
}
