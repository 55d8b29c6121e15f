/*
 * Visitor that passes each ScanReport resource to a RetryRecorder, recording it and flushing
 * straight afterwards; every other resource is ignored.
 */
package com.peltara.security;

import com.peltara.assessment.PrioritizedBase;
import com.peltara.assessment.Resource;
import com.peltara.assessment.ScanContext;
import com.peltara.assessment.Visitor;
import com.peltara.net.retry.recorder.RetryRecorder;
import com.peltara.scan.engine.ScanReport;

public class ScanResultRecorder extends PrioritizedBase implements Visitor
{
    private RetryRecorder recorder;
    
    public ScanResultRecorder()
    {
        this(new RetryRecorder());
    }
    
    public ScanResultRecorder(RetryRecorder retryRecorder)
    {
        // A null recorder is refused at construction, so visit never needs its own null check
        // before calling record and flush.
        if (retryRecorder == null) {
            throw new NullPointerException();
        }
        recorder = retryRecorder;
    }
    
    public void visit(Resource resource, ScanContext scancontext)
    {
        if ((resource instanceof ScanReport)) {
            recorder.record((ScanReport) resource);
            recorder.flush();
            return;
        }
    }
}
