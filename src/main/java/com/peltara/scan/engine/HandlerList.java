package com.peltara.scan.engine;

import com.peltara.assessment.Assessor;
import com.peltara.assessment.Processor;
import com.peltara.assessment.Resolver;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.ScanHandlers;
import com.peltara.assessment.Stage;
import com.peltara.assessment.StageFactory;
import com.peltara.assessment.Visitor;

import java.util.Iterator;

/**
 * Builds the stage for one resource: the processor registered for the resource's type runs first,
 * then the resource's handlers (those that open an APK or update archive), then the Assessor of
 * every resolver of the context.
 */
public class HandlerList implements StageFactory {

    @Override
    public Stage createStage(final Resource resource) {
        return new Stage() {
            @Override
            public void run(ScanContext ctx) throws ScanException {
                ctx.stageStarted(this, resource, ctx);
                try {
                    Processor processor = ctx.getResolverMap() == null ? null : ctx.getResolverMap().lookup(resource);
                    if (processor != null) {
                        processor.process(resource, ctx);
                    }
                    for (Iterator i = ScanHandlers.createHandlers(ctx, resource).iterator(); i.hasNext();) {
                        ((Visitor) i.next()).visit(resource, ctx);
                    }
                    assess(ctx.getResolver(), resource, ctx);
                    for (Iterator i = ctx.getResolvers().iterator(); i.hasNext();) {
                        assess((Resolver) i.next(), resource, ctx);
                    }
                } finally {
                    ctx.stageFinished(this, resource, ctx);
                }
            }
        };
    }

    private static void assess(Resolver resolver, Resource resource, ScanContext ctx) {
        Assessor assessor = resolver == null ? null : resolver.resolve(resource);
        if (assessor != null) {
            assessor.assess(resource, ctx);
        }
    }
}
