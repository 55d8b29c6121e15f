/*
 * Singleton stage that scans one text item under SecurityService's shared scan lock. It marks the
 * item started, prepares the service, looks up a processor through the context's resolver map and
 * runs it, then marks the item finished.
 */
package com.peltara.security.sms;

import com.peltara.core.endpoint.EndpointItem;
import com.peltara.security.SecurityService;
import com.peltara.assessment.Processor;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Stage;

import java.util.concurrent.locks.Lock;

public class SmsScanner implements Stage {
  private static final SmsScanner INSTANCE = new SmsScanner();
  private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SmsScanner.class);

  public static SmsScanner getInstance() {
    return INSTANCE;
  }

  public void scan(final EndpointItem request, final ScanContext session) {
    session.resourceStarted(request, session);
    SecurityService.getInstance().prepare();

    Lock lock = SecurityService.getInstance().getScanLock();
    try {
      lock.lock();
      // No processor for text items means no policy is loaded, so nothing is scanned.
      Processor processor = session.getResolverMap().lookup(request);

      if (processor == null) {
        log.warn("Policy not loaded. Not scanning");
      } else {
        // A ScanException is logged and swallowed, so the item is still marked finished and the
        // caller proceeds as if it had been scanned.
        try {
          processor.process(request, session);
        } catch (final ScanException e) {
          log.error("Error while scanning", e);
        }
      }

      // Reached in both branches, while the lock is still held.
      session.resourceFinished(request, session);
    } finally {
      lock.unlock();
    }
  }

  /**
   * Only scan does work; run throws on every call.
   */
  @Override
  public void run(final ScanContext session) {
    throw new RuntimeException("Not implemented");
  }
}
