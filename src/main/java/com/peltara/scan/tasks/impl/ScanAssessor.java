package com.peltara.scan.tasks.impl;

import com.peltara.assessment.Assessor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.components.provider.ComponentProvider;

import java.util.Iterator;

/**
 * Runs each Assessor of the provider on a resource, in order.
 */
public class ScanAssessor {

    private final ComponentProvider provider;

    public ScanAssessor(ComponentProvider provider) {
        this.provider = provider;
    }

    public void scan(Resource resource, ScanContext context) {
        for (Iterator i = provider.getComponents().iterator(); i.hasNext();) {
            ((Assessor) i.next()).assess(resource, context);
        }
    }
}
