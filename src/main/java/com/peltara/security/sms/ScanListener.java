/*
 * Callbacks for a finished SMS scan: one receives the text of a safe-browsing hit, the other the
 * scanned item and its scan context.
 */
package com.peltara.security.sms;

import com.peltara.core.endpoint.EndpointItem;
import com.peltara.utils.TextHolder;
import com.peltara.assessment.ScanContext;

public abstract interface ScanListener {
  public abstract void onThreatFound(TextHolder threatInfo);

  public abstract void onScanComplete(EndpointItem endpointItem,
                                      ScanContext scanSession);
}
