package com.peltara.ui;

import com.peltara.utils.BackgroundWorker;

class BackgroundWorkerThread extends Thread {

  final BackgroundWorkerLauncher owner;

  BackgroundWorkerThread(BackgroundWorkerLauncher owner, final String name) {
    super(name);
    this.owner = owner;
  }

  public void run() {
    // Processing runs on this named thread, not on the caller's thread.
    BackgroundWorker.getInstance().process();
  }
}
