/*
 * Security event for detailed threat reports; it passes the fixed code 24, the resource, the
 * assessment and the visitor to the SecurityEvent base.
 */
package com.peltara.appadvisor.event;

import com.peltara.assessment.Resource;
import com.peltara.assessment.Visitor;
import com.peltara.security.event.SecurityEvent;
import com.peltara.security.assessment.model.Assessment;

public class ThreatEvent extends SecurityEvent {
    public ThreatEvent(Resource resource, Assessment assessment, Visitor visitor) {
        super(24, resource, assessment, visitor);
    }
}
