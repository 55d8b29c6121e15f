package com.peltara.scan.engine;

import com.peltara.assessment.BaseResource;
import com.peltara.security.ThreatInfo;

import java.util.List;

/**
 * The outcome of a scan as a resource: the threats it found.
 */
public class ScanReport extends BaseResource {

    private final List<ThreatInfo> threatInfos;

    public ScanReport(String uri, List<ThreatInfo> threatInfos) {
        super(uri);
        this.threatInfos = threatInfos;
    }

    public Iterable<ThreatInfo> getThreatInfos() {
        return threatInfos;
    }
}
