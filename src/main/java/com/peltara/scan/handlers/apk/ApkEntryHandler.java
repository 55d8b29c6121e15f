package com.peltara.scan.handlers.apk;

import com.peltara.assessment.Processor;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Visitor;

/**
 * Scans an entry of an opened package or archive (a resource with a parent) with the processor the
 * context has for its type. What it finds is recorded on the entry, and the archive is judged with
 * its entries. Resources that are no entry are left alone.
 */
public class ApkEntryHandler implements Visitor {

    @Override
    public void visit(Resource resource, ScanContext context) throws ScanException {
        Processor processor = resource.getParent() == null || context.getResolverMap() == null
                ? null : context.getResolverMap().lookup(resource);
        if (processor != null) {
            processor.process(resource, context);
        }
    }
}
