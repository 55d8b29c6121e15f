package com.peltara.scan.tasks.impl;

import com.peltara.assessment.Processor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.components.provider.ComponentProvider;

import java.util.Iterator;

/**
 * Runs each Processor of the provider on a resource, in order.
 */
public class ScanProcessor {

    private final ComponentProvider provider;

    public ScanProcessor(ComponentProvider provider) {
        this.provider = provider;
    }

    public void scan(Resource resource, ScanContext context) throws ScanException {
        for (Iterator i = provider.getComponents().iterator(); i.hasNext();) {
            ((Processor) i.next()).process(resource, context);
        }
    }
}
