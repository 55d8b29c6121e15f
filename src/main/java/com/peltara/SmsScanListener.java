/*
 * Scan callback for SMS items: a reported threat's text goes to ConnectivityUtils.handleSmsText,
 * and on scan completion the item's heuristic and stored threat record are looked up and passed to
 * handleSmsAssessment.
 */
package com.peltara;

import com.peltara.assessment.AssessmentRecord;
import com.peltara.assessment.AssessmentSet;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;
import com.peltara.core.endpoint.EndpointItem;
import com.peltara.database.SecurityStore;
import com.peltara.security.ThreatInfo;
import com.peltara.security.sms.ScanListener;
import com.peltara.utils.ConnectivityUtils;
import com.peltara.utils.TextHolder;

import java.io.IOException;

class SmsScanListener implements ScanListener {

    final SmsListener listener;

    SmsScanListener(SmsListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onThreatFound(TextHolder text) {
        if (text != null) {
            ConnectivityUtils.handleSmsText(text.text);
        }
    }

    @Override
    public void onScanComplete(EndpointItem sms, ScanContext ctx) {
        if (null != sms) {
            Visitor heuristic = null;
            try {
                // Only the first record's heuristic is used; it stays null when no assessment set
                // comes back or reading the stream fails, and the assessment is still handled with
                // that null heuristic.
                AssessmentSet assertionSet = ctx.getResourceHandler(sms.getStream());
                if (assertionSet != null)
                    heuristic = ((AssessmentRecord) assertionSet.getFirst()).getHeuristic();
            } catch (IOException e) {
                AppLogger.logError("Could not get assertions from a ScannableSmsStream");
            }
            ThreatInfo threat = SecurityStore.getInstance().getResourceByUri(sms.getUri());
            // Items with no record in SecurityStore are skipped, so no assessment is handled for
            // them.
            if (null != threat) {
                ConnectivityUtils.handleSmsAssessment(sms, threat.getEffectiveAssessment(), heuristic);
            }
        }
    }

}
