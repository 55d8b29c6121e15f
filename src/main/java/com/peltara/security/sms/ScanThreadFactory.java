/*
 * Creates threads named SmsThreatScanManager_1, SmsThreatScanManager_2 and so on.
 */
package com.peltara.security.sms;

import java.util.concurrent.ThreadFactory;

class ScanThreadFactory implements ThreadFactory {
  final SmsThreatScanManager owner;
  private int threadNumber;

  ScanThreadFactory(SmsThreatScanManager owner) {
    this.owner = owner;

    this.threadNumber = 1;
  }

  /**
   * Synchronized, so concurrent calls never read the same post-incremented number.
   */
  public synchronized Thread newThread(Runnable r) {
    return new Thread(r, "SmsThreatScanManager_" + this.threadNumber++);
  }
}
