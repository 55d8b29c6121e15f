package com.peltara.security.filesystem;

import android.os.FileObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Watches directories through the platform's inotify (one FileObserver per directory) and hands
 * each event to the listeners as a FileEntry. Each watch gets its own descriptor number. The
 * platform gives no move cookie, so a moved-to event is paired with the moved-from event that came
 * just before it, which is how inotify queues the two halves of one rename.
 */
public class InotifyWatcher
{
    static final int CLOSE_WRITE = 0x8;
    static final int MOVED_FROM = 0x40;
    static final int MOVED_TO = 0x80;
    static final int CREATE = 0x100;
    static final int WATCH_MASK = CLOSE_WRITE | MOVED_FROM | MOVED_TO | CREATE;

    private static final int[] FLAG_BITS = {
        0x1, 0x2, 0x4, 0x8, 0x10, 0x20, 0x40, 0x80, 0x100, 0x200, 0x400, 0x800,
        0x2000, 0x4000, 0x8000, 0x40000000
    };
    private static final String[] FLAG_NAMES = {
        "ACCESS", "MODIFY", "ATTRIB", "CLOSE_WRITE", "CLOSE_NOWRITE", "OPEN", "MOVED_FROM",
        "MOVED_TO", "CREATE", "DELETE", "DELETE_SELF", "MOVE_SELF", "UNMOUNT", "Q_OVERFLOW",
        "IGNORED", "ISDIR"
    };

    /** Watch descriptor to directory path; guarded by this. */
    final HashMap directories = new HashMap();
    /** Move cookie to the path a file was moved from; guarded by itself. */
    final HashMap pendingNames = new HashMap();
    /** Directory path to its observer; guarded by this. */
    final HashMap observers = new HashMap();

    private final ArrayList listeners = new ArrayList();
    private final Object eventLock = new Object();
    private final int maxWatches;
    private int nextWd = 1;
    private int moveCookie = 0;
    private boolean lastWasMovedFrom = false;
    private volatile boolean running = false;

    public InotifyWatcher(int maxWatches)
    {
        this.maxWatches = maxWatches;
    }

    public void addListener(RecordListener listener)
    {
        synchronized (listeners)
        {
            listeners.add(listener);
        }
    }

    public void removeListener(RecordListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    public synchronized int getWatchCount()
    {
        return observers.size();
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Events are handed on from now on; watches added before only start reporting here.
     */
    public void start()
    {
        running = true;
    }

    /**
     * Ends every watch.
     */
    public synchronized void stop()
    {
        running = false;
        Iterator i = observers.values().iterator();
        while (i.hasNext())
        {
            ((PathObserver)i.next()).stopWatching();
        }
        observers.clear();
        directories.clear();
        synchronized (pendingNames)
        {
            pendingNames.clear();
        }
    }

    /**
     * Watches one directory (not its subdirectories). A directory already watched is left as is.
     */
    public synchronized void addWatch(String path) throws IOException
    {
        if (observers.containsKey(path))
        {
            return;
        }
        if (observers.size() >= maxWatches)
        {
            throw new IOException("Watch limit of " + maxWatches + " reached, not watching " + path);
        }
        PathObserver observer = new PathObserver(path, nextWd++);
        directories.put(observer.wd, path);
        observers.put(path, observer);
        observer.startWatching();
    }

    /**
     * With quietly false, a path that is not watched is an error.
     */
    public synchronized void removeWatch(String path, boolean quietly) throws IOException
    {
        PathObserver observer = (PathObserver)observers.remove(path);
        if (observer == null)
        {
            if (!quietly)
            {
                throw new IOException("Not watched: " + path);
            }
            return;
        }
        directories.remove(observer.wd);
        observer.stopWatching();
    }

    public synchronized void removeWatch(int wd, boolean quietly) throws IOException
    {
        String path = (String)directories.get(wd);
        if (path == null)
        {
            if (!quietly)
            {
                throw new IOException("No watch " + wd);
            }
            return;
        }
        removeWatch(path, quietly);
    }

    /**
     * One event of the watch wd, in the order inotify delivered it. Events are handled one at a
     * time, as from a single reader.
     */
    void onEvent(int wd, int mask, String name)
    {
        if (!running)
        {
            return;
        }
        synchronized (eventLock)
        {
            int cookie = 0;
            if (lastWasMovedFrom && (mask & MOVED_TO) == 0)
            {
                // The file was moved out of the watched directories: no moved-to will claim it.
                synchronized (pendingNames)
                {
                    pendingNames.remove(moveCookie);
                }
            }
            if ((mask & MOVED_FROM) != 0)
            {
                cookie = ++moveCookie;
            }
            else if ((mask & MOVED_TO) != 0 && lastWasMovedFrom)
            {
                cookie = moveCookie;
            }
            lastWasMovedFrom = (mask & MOVED_FROM) != 0;

            FileEntry entry = new FileEntry(this, mask, cookie, wd, name, (mask & 0x40000000) != 0 ? 1 : 0);
            Object[] current;
            synchronized (listeners)
            {
                current = listeners.toArray();
            }
            for (int i = 0; i < current.length; i++)
            {
                ((RecordListener)current[i]).onEntry(entry);
            }
        }
    }

    public static String describeFlags(int mask)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < FLAG_BITS.length; i++)
        {
            if ((mask & FLAG_BITS[i]) != 0)
            {
                if (builder.length() > 0)
                {
                    builder.append('|');
                }
                builder.append(FLAG_NAMES[i]);
            }
        }
        return builder.length() == 0 ? "0x" + Integer.toHexString(mask) : builder.toString();
    }

    /**
     * The observer of one directory.
     */
    class PathObserver extends FileObserver
    {
        final int wd;

        PathObserver(String path, int wd)
        {
            super(path, WATCH_MASK);
            this.wd = wd;
        }

        @Override
        public void onEvent(int mask, String name)
        {
            InotifyWatcher.this.onEvent(wd, mask, name);
        }
    }
}
