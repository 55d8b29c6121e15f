package com.peltara;

import java.lang.ref.WeakReference;

// Referenced classes of package com.peltara:
//            ProcessInfo, ProcessRefQueue

class ProcessRef extends WeakReference
{

    /**
     * The pid is copied now, so it is still readable after the ProcessInfo is collected and this
     * reference is enqueued.
     */
    public ProcessRef(ProcessInfo processinfo, ProcessRefQueue processrefqueue)
    {
        super(processinfo, processrefqueue);
        pid = processinfo.pid;
    }

    final int pid;
}
