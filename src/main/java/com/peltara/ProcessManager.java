package com.peltara;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts child processes through the platform's Runtime.exec and keeps them by pid while the
 * caller holds their ProcessInfo; a ProcessWatcherThread forgets each one once it is collected.
 */
class ProcessManager
{

    private ProcessManager()
    {
        ProcessWatcherThread watcher = new ProcessWatcherThread(this, "ProcessManager");
        watcher.setDaemon(true);
        watcher.start();
    }

    public static ProcessManager getInstance()
    {
        return instance;
    }

    /**
     * A null environment inherits this process's, a null directory is the current one. A child
     * that can't be started throws UncheckedIOException.
     */
    public Process exec(String as[], String as1[], File file)
    {
        ProcessInfo processinfo;
        try
        {
            processinfo = new ProcessInfo(Runtime.getRuntime().exec(as, as1, file));
        }
        catch(IOException ioexception)
        {
            throw new UncheckedIOException(ioexception);
        }
        synchronized(children)
        {
            children.put(processinfo.pid, new ProcessRef(processinfo, collected));
        }
        return processinfo;
    }

    void watchChildren()
    {
        while(true)
        {
            ProcessRef processref;
            try
            {
                processref = (ProcessRef)collected.remove();
            }
            catch(InterruptedException interruptedexception)
            {
                return;
            }
            synchronized(children)
            {
                children.remove(processref.pid, processref);
            }
        }
    }

    private final Map<Integer, ProcessRef> children = new HashMap<Integer, ProcessRef>();
    private final ProcessRefQueue collected = new ProcessRefQueue();
    private static final ProcessManager instance = new ProcessManager();

}
