package com.peltara;

// Referenced classes of package com.peltara:
//            ProcessManager

class ProcessWatcherThread extends Thread
{

    ProcessWatcherThread(ProcessManager processmanager, String s)
    {
        super(s);
        manager = processmanager;
    }

    /**
     * Runs watchChildren on this thread and ends when it returns.
     */
    public void run()
    {
        manager.watchChildren();
    }

    final ProcessManager manager;
}
