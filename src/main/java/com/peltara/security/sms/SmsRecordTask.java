package com.peltara.security.sms;

import com.peltara.app.Environment;
import com.peltara.app.sms.IncomingSms;

/**
 * Records a flagged message in the app's event log.
 */
class SmsRecordTask implements Runnable {

  private final IncomingSms sms;

  SmsRecordTask(final IncomingSms sms) {
    this.sms = sms;
  }

  public void run() {
    Environment.getInstance().getEventProvider().handleSms(sms);
  }
}
