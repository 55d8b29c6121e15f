/*
 * Supplies the SmsScanTask that scans a message.
 */
package com.peltara.security.sms;

public abstract interface ScanTaskSource {
  public abstract SmsScanTask getTask();
}
