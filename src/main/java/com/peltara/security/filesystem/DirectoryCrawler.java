package com.peltara.security.filesystem;

import com.peltara.assessment.crawl.CrawlListener;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A breadth-first directory crawler that notifies listeners of each directory and of the files
 * in it.
 */
public class DirectoryCrawler
{
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(DirectoryCrawler.class);

    private int fileCount = 0;
    private int directoryCount = 0;

    /**
     * FIFO queue, which makes the traversal breadth-first. It is never cleared, so entries left by
     * an interrupted crawl are picked up by the next crawl call.
     */
    private final LinkedList pending = new LinkedList();
    private final LinkedList listeners = new LinkedList();
    /**
     * Holds canonical paths and persists across crawl calls, so a later tracked crawl skips
     * directories already seen.
     */
    private final PathSet visited = new PathSet();
    private final FileTree filter;

    public DirectoryCrawler(FileTree filter)
    {
        this.filter = filter;
    }

    public DirectoryCrawler()
    {
        this(null);
    }

    public void addListener(CrawlListener listener)
    {
        this.listeners.add(listener);
    }

    public void crawl(File root) throws IOException
    {
        crawl(root, true);
    }

    /**
     * With trackVisited false, the same directory may be visited more than once.
     */
    public void crawl(File root, boolean trackVisited) throws IOException
    {
        File dir = root;

        while (!Thread.currentThread().isInterrupted())
        {
            // Canonicalizing first collapses symlinked and relative forms into one key for both
            // the visited set and the filter. It can throw IOException.
            dir = dir.getCanonicalFile();

            // visit the directory if allowed
            if (shouldVisit(dir, trackVisited))
            {
                visitDirectory(dir, trackVisited);
            }

            if (pending.isEmpty())
            {
                return;
            }

            dir = (File)pending.remove();
        }

        // Returns normally on interrupt. The caller gets no exception, and the thread's interrupt
        // flag stays set.
        log.debug("Directory crawler interrupted");
    }

    /**
     * Return true if the directory node is visitable.
     */
    private boolean shouldVisit(File dir, boolean trackVisited)
    {
        // A directory is rejected if it is missing, unreadable, not a directory, already visited,
        // or marked IGNORE by the filter.
        if (!dir.exists())
        {
            return false;
        }

        if (!dir.canRead())
        {
            return false;
        }

        // Only directories can be watched
        if (!dir.isDirectory())
        {
            return false;
        }

        // Ignore dupes
        if (trackVisited)
        {
            if (visited.contains(dir.getPath()))
            {
                return false;
            }
        }

        return !isIgnored(dir);
    }

    /**
     * Return true if the file tree marks the directory as ignored.
     */
    protected boolean isIgnored(File dir)
    {
        // Without a filter nothing is ignored. A path whose statusOf is null, with no SCAN or
        // IGNORE entry above it, is also visited.
        boolean result = false;

        if (filter != null)
        {
            ScanAction action = filter.statusOf(dir.getPath());
            if (action == ScanAction.SCAN)
            {
            }
            else if (action == ScanAction.IGNORE)
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Queues the subdirectories of a directory and notifies the listeners.
     */
    private void visitDirectory(File dir, boolean trackVisited)
    {
        // listFiles returns null for a non-directory or on I/O error. The directory is then still
        // reported to listeners, with no children queued.
        File children[] = dir.listFiles();
        if (children != null)
        {
            int sz = children.length;
            for (int i = 0; i < sz; i++)
            {
                File f = children[i];
                if (Thread.currentThread().isInterrupted())
                {
                    return;
                }

                if (f.isDirectory())
                {
                    // Children are queued unfiltered. shouldVisit checks each one when it is
                    // dequeued.
                    pending.offer(f);
                    directoryCount++;
                }
            }
        }

        // Notify listeners of this directory.
        Iterator i = listeners.iterator();
        while (i.hasNext())
        {
            if (!Thread.currentThread().isInterrupted())
            {
                CrawlListener l = (CrawlListener)i.next();
                l.onDirectory(dir);
                fileCount++;
            }
            else return;
        }

        // Then of the files in it, once a listener may have watched the directory.
        if (children != null)
        {
            notifyFiles(children);
        }

        // Marked visited only after every listener has run. An interrupt during notification
        // returns earlier and leaves it unmarked.
        if (trackVisited)
        {
            visited.add(dir.getPath());
        }
    }

    /**
     * Tells the listeners of each file (not directory) among the children.
     */
    private void notifyFiles(File[] children)
    {
        for (int n = 0; n < children.length; n++)
        {
            if (!children[n].isDirectory())
            {
                Iterator i = listeners.iterator();
                while (i.hasNext())
                {
                    ((CrawlListener)i.next()).onFile(children[n]);
                }
            }
        }
    }
}
