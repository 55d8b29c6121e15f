package com.peltara.assessment.handler;

import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.Visitor;

/**
 * A visitor that passes the resources it handles on to its target, as children of it. Subclasses
 * decide which resources go on.
 */
public abstract class DelegatingHandler implements Visitor {
    protected Resource target;

    public DelegatingHandler(Resource target) {
        this.target = target;
    }

    public void setTarget(Resource resource) {
        this.target = resource;
    }

    @Override
    public void visit(Resource resource, ScanContext context) throws ScanException {
        handle(resource, context);
    }

    protected void handle(Resource resource, ScanContext context) throws ScanException {
        target.getChildren().add(resource);
    }
}
