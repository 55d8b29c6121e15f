/*
 * Callable that checks an SMS body through ConnectivityUtils.checkSafeBrowsing and reports any hit
 * to the shared ScanJob. The coordinator runs it on an executor beside the SMS scan and reads
 * threatType and threatInfo once its future completes.
 */
package com.peltara.security.sms;

import com.peltara.LookoutApplication;
import com.peltara.app.sms.IncomingSms;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.utils.ConnectivityUtils;
import com.peltara.utils.FileUtils;
import com.peltara.utils.ScanType;
import com.peltara.utils.TextHolder;
import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.IndexedProcessor;

import java.util.concurrent.Callable;

public class SafeBrowsingTask implements Callable {
  private final IncomingSms scanSource;
  private final ScanJob manager;
  private final EndpointItem scanner;
  ScanType threatType;
  TextHolder threatInfo;

  SafeBrowsingTask(final ScanJob manager,
                   final IncomingSms scanSource) {
    this.scanSource = scanSource;
    // The id is built from sender and timestamp, the same way SmsScanTask keys its item.
    this.scanner =
        new EndpointItem(FileUtils.buildId(scanSource.getSender(),
            scanSource.getTimestamp()),
            scanSource);
    this.manager = manager;
  }

  public Object call() {
    return runCheck();
  }

  public Integer runCheck() {
    String textThreat;
    textThreat = ConnectivityUtils.checkSafeBrowsing(scanSource.getMessage(),
        LookoutApplication.getContext());
    // A non-null reply counts as a threat. Its text is kept for the listener, a record is added
    // for this message, and the result is -1; with no reply the result is 1.
    if (textThreat != null) {
      threatInfo = new TextHolder();
      threatInfo.text = textThreat;
      threatType = ScanType.SAFE_BROWSING;
      AssessmentRecord threatRecord =
          new AssessmentRecord(960L, new IndexedProcessor(6));
      manager.addAssessment(scanner, threatRecord);
      return -1;
    }
    return 1;
  }
}
