/*
 * Runs one SMS through two checks in parallel and merges their outcomes. The constructor wires an
 * SmsScanTask and a SafeBrowsingTask to a ScanJob for this message. start submits both checks to
 * the executor, then submits the coordinator itself, whose call blocks on both futures. Each check
 * returns -1 for a threat; if either does, the coordinator queues record and finish work and
 * notifies the listener.
 */
package com.peltara.security.sms;

import com.peltara.app.sms.IncomingSms;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class SmsScanCoordinator implements ScanTaskSource,
    Callable {

  final IncomingSms scanRequest;
  private final ScanListener listener;
  private final long timeout;
  private final String name;
  final ScanJob scanner;
  private final SmsScanTask smsTask;
  private final SafeBrowsingTask safeBrowsingTask;
  private final ExecutorService executor;
  Future smsFuture;
  Future safeBrowsingFuture;

  public Object call()
      throws InterruptedException, ExecutionException {
    return awaitResult();
  }

  SmsScanCoordinator(final ScanListener listener,
      final IncomingSms scanRequest, final ExecutorService executor) {
    this.listener = listener;
    this.scanRequest = scanRequest;
    this.name = scanRequest.getSender();
    // Holds the message timestamp, which is passed to ScanJob.
    this.timeout = scanRequest.getTimestamp();
    this.scanner = new ScanJob(this, this.name, this.timeout);
    this.smsTask = new SmsScanTask(this.scanner, scanRequest);
    this.safeBrowsingTask = new SafeBrowsingTask(this.scanner, scanRequest);
    this.executor = executor;
  }

  /**
   * Takes prebuilt tasks instead; they report to whatever ScanJob they were built with, not
   * necessarily this.scanner.
   */
  SmsScanCoordinator(final ScanListener listener,
                     final IncomingSms scanRequest,
                     final ExecutorService executor,
                     final SafeBrowsingTask safeBrowsingTask,
                     final SmsScanTask smsTask) {
    this.listener = listener;
    this.scanRequest = scanRequest;
    this.name = scanRequest.getSender();
    this.timeout = scanRequest.getTimestamp();
    this.scanner = new ScanJob(this, this.name, this.timeout);
    this.safeBrowsingTask = safeBrowsingTask;
    this.smsTask = smsTask;
    this.executor = executor;
  }

  /**
   * Must run before awaitResult, which reads both futures. Submitting the checks first sets both
   * futures before the coordinator's own task reaches the executor, so call sees them.
   */
  public Future start() {
    this.smsFuture = this.executor.submit(this.smsTask);
    this.safeBrowsingFuture = this.executor.submit(this.safeBrowsingTask);

    return this.executor.submit(this);
  }

  public Integer awaitResult()
      throws InterruptedException, ExecutionException {
    // Waits for the manager to be ready before blocking on both checks. A check that threw
    // surfaces here as ExecutionException.
    SmsThreatScanManager.getInstance().awaitReady();
    return combineResults((Integer) this.smsFuture.get(),
        (Integer) this.safeBrowsingFuture.get());
  }

  /**
   * The Integer results are unboxed on the way in. Example: SMS 1 and safe browsing -1 queues
   * SmsRecordTask and ScanFinishTask, calls only onThreatFound and returns -1. Both 1 returns 1
   * with nothing queued.
   */
  private Integer combineResults(final int smsResult,
      final int safeBrowsingResult) {
    if ((smsResult != -1) && (safeBrowsingResult != -1)) {
      return 1;
    }
    this.executor.execute(new SmsRecordTask(this.scanRequest));
    this.executor.execute(new ScanFinishTask(this));

    if (this.listener != null) {
      if (safeBrowsingResult == -1) {
        this.listener.onThreatFound(this.safeBrowsingTask.threatInfo);
      }
      if (smsResult == -1) {
        this.listener.onScanComplete(this.smsTask.request,
            this.smsTask.session);
      }
    }

    return -1;
  }

  @Override
  public SmsScanTask getTask() {
    return this.smsTask;
  }
}
