package com.peltara.security.sms;

import com.peltara.LookoutApplication;
import com.peltara.app.Environment;
import com.peltara.app.sms.IncomingSms;
import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.Assessor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.database.SecurityStore;
import com.peltara.security.ResponseStatus;
import com.peltara.security.ThreatInfo;
import com.peltara.security.warning.SmsWarning;
import com.peltara.security.warning.WarningService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the checks of one message found, as threat records by URI. A record is stored as soon as a
 * check finds something, since the listener may look it up before the job is finished; a hit of
 * the policy scan also sets the SMS task's result to -1.
 */
class ScanJob implements Assessor {
  private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ScanJob.class);

  private final ScanTaskSource owner;
  private final String sender;
  private final long timestamp;
  private final List items = new ArrayList();
  private final Map threats = new LinkedHashMap();

  ScanJob(final ScanTaskSource owner, final String sender, final long timestamp) {
    this.owner = owner;
    this.sender = sender;
    this.timestamp = timestamp;
  }

  /**
   * A check other than the policy scan found the record for the item.
   */
  synchronized void addAssessment(final EndpointItem item, final AssessmentRecord record) {
    items.add(item);
    record(item.getUri(), record);
  }

  /**
   * The policy scan of the item is over: what it found in the item's text is assessed.
   */
  synchronized void addScanResult(final EndpointItem item, final ScanContext session) {
    items.add(item);
    try {
      assess(item.getStream(), session);
    } catch (IOException e) {
      LOG.error("Could not read the scan result of " + item.getUri(), e);
    }
  }

  /**
   * Every assessment record the scan holds for the resource is a hit.
   */
  @Override
  public synchronized void assess(final Resource resource, final ScanContext context) {
    boolean hit = false;
    for (Iterator i = context.getResourceHandler(resource).iterator(); i.hasNext();) {
      Object match = i.next();
      if (match instanceof AssessmentRecord) {
        record(resource.getUri(), (AssessmentRecord) match);
        hit = true;
      }
    }
    if (hit) {
      owner.getTask().setResult(-1);
    }
  }

  private void record(final String uri, final AssessmentRecord record) {
    ThreatInfo threat = (ThreatInfo) threats.get(uri);
    if (threat == null) {
      threat = new ThreatInfo(uri);
      threat.setTimestamp(timestamp);
      threat.setResponseStatus(ResponseStatus.CONFIRMED);
      threats.put(uri, threat);
    }
    // An id the policy does not know adds no assessment, but the message stays a threat.
    threat.addAssessment(SecurityStore.getInstance().getAssessment(record.getId()));
    SecurityStore.getInstance().saveResource(threat);
    LOG.info("Threat " + record.getId() + " in the message from " + sender);
  }

  /**
   * The checks are over: the items they read are closed.
   */
  synchronized void finish() {
    for (Iterator i = items.iterator(); i.hasNext();) {
      ((EndpointItem) i.next()).close();
    }
    items.clear();
  }

  /**
   * Records the threats of the message as reported in the event log; ignoring one withdraws it.
   */
  synchronized void saveThreats(final IncomingSms sms) {
    for (Iterator i = threats.values().iterator(); i.hasNext();) {
      ThreatInfo threat = (ThreatInfo) i.next();
      Environment.getInstance().getEventProvider().report(threat.getEffectiveAssessment(),
          threat.getPackageName());
    }
  }

  /**
   * Raises a warning for each threat of the message.
   */
  synchronized void notifyThreats(final IncomingSms sms) {
    for (Iterator i = threats.keySet().iterator(); i.hasNext();) {
      WarningService.show(new SmsWarning((String) i.next()), LookoutApplication.getContext());
    }
  }
}
