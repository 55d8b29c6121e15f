/*
 * Calls refresh on its LockActivity when run.
 */
package com.peltara.ui;

class LockRefreshRunnable implements Runnable {

  final LockActivity activity;

  LockRefreshRunnable(LockActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.refresh();
  }
}
