/*
 * Hides the unlock grid. While the activity is paused it queues itself in pendingRunnables
 * instead.
 */
package com.peltara.ui;

class LockHideRunnable implements Runnable {

  final LockActivity activity;

  LockHideRunnable(LockActivity activity) {
    this.activity = activity;
  }

  public void run() {
    if (!activity.isPaused) {
      activity.showUnlockGrid(false);
    } else {
      activity.pendingRunnables.add(this);
    }
  }
}
