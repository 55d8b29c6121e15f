package com.peltara;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

// Referenced classes of package com.peltara:
//            ProcessRef

class ProcessRefQueue extends ReferenceQueue
{

    ProcessRefQueue()
    {
    }

    public Reference poll()
    {
        return pollRef();
    }

    /**
     * Returns null when empty. The cast holds only while every reference on this queue is a
     * ProcessRef.
     */
    public ProcessRef pollRef()
    {
        return (ProcessRef)super.poll();
    }
}
