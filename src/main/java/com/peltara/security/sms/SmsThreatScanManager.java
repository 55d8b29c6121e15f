package com.peltara.security.sms;

import com.peltara.LookoutApplication;
import com.peltara.app.sms.IncomingSms;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Scans incoming messages for threats, each with a SmsScanCoordinator on this manager's threads.
 */
public class SmsThreatScanManager {

  private static SmsThreatScanManager instance;

  private final ExecutorService executor =
      Executors.newCachedThreadPool(new ScanThreadFactory(this));

  public static synchronized SmsThreatScanManager getInstance() {
    if (instance == null) {
      instance = new SmsThreatScanManager();
    }
    return instance;
  }

  /**
   * Starts the scan of the message; the future yields -1 for a threat, 1 otherwise.
   */
  public Future scan(final IncomingSms sms, final ScanListener listener) {
    return new SmsScanCoordinator(listener, sms, executor).start();
  }

  /**
   * Returns once the app has started its components, which the handling of results uses.
   */
  public void awaitReady() throws InterruptedException {
    LookoutApplication.awaitStartup(0);
  }
}
