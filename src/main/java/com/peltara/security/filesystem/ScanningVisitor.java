/*
 * Filters resources before the delegating handler. An ApkFile or StreamResource goes on only if
 * the shared ScanPolicy instance accepts its media type; resources of any other class are dropped
 * without handling.
 */
package com.peltara.security.filesystem;

import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.StreamResource;
import com.peltara.assessment.file.ApkFile;
import com.peltara.assessment.handler.DelegatingHandler;
import com.peltara.security.ScanPolicy;

/**
 * Passes on only resources whose type the scan policy allows.
 */
public class ScanningVisitor extends DelegatingHandler
{
    public ScanningVisitor(Resource delegate)
    {
        super(delegate);
    }

    @Override
    public void setTarget(Resource resource)
    {
        // Stores the resource in the target field inherited from DelegatingHandler.
        this.target = resource;
    }

    @Override
    protected void handle(Resource res, ScanContext ctx) throws ScanException
    {
        if (res instanceof ApkFile)
        {
            if (isAllowedType(((ApkFile)res).getMediaType()))
            {
                super.handle(res, ctx);
            }
        }
        else if (res instanceof StreamResource)
        {
            if (isAllowedType(((StreamResource)res).getMediaType()))
            {
                super.handle(res, ctx);
            }
        }
    }

    protected boolean isAllowedType(org.apache.tika.mime.MediaType type)
    {
        // Uses the singleton policy rather than one passed in, so every instance applies the same
        // rules.
        return ScanPolicy.getInstance().shouldScan(type);
    }
}
