/*
 * Callable that runs the SMS scanner over one message and collects its matches. It opens a new
 * scan context and adds a ConstantResolver over the owning ScanJob. It registers itself as an
 * evaluator so matches land in its inherited list, then scans and passes the item and context to
 * the ScanJob.
 */
package com.peltara.security.sms;

import com.peltara.app.sms.IncomingSms;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.security.SecurityService;
import com.peltara.utils.FileUtils;
import com.peltara.assessment.ConstantResolver;
import com.peltara.assessment.ScanContext;

import java.util.concurrent.Callable;

public class SmsScanTask extends ResultCollector implements Callable {
  final EndpointItem request;
  final ScanJob owner;
  ScanContext session;
  private volatile int result;

  SmsScanTask(final ScanJob owner, final IncomingSms scanRequest) {
    this.owner = owner;
    request =
        new EndpointItem(FileUtils.buildId(scanRequest.getSender(),
            scanRequest.getTimestamp()), scanRequest);
  }

  public Object call() {
    return execute();
  }

  public Integer execute() {
    try {
      this.session = SecurityService.getInstance().newScanContext();
      ConstantResolver cr = new ConstantResolver(owner);
      session.addResolver(cr);
      this.session.addEvaluator(this);

      SmsScanner.getInstance().scan(request, this.session);
      owner.addScanResult(this.request, this.session);
    } finally {
      // Runs even when scanning throws, so the context stops feeding this task's list.
      this.session.removeEvaluator(this);
    }

    // Only setResult changes this value; left unset it is 0, which the coordinator treats as no
    // threat. The field is volatile, so a value set from another thread is seen here.
    return this.result;
  }

  public void setResult(final int result) {
    this.result = result;
  }

  public int getResult() {
    return this.result;
  }
}
