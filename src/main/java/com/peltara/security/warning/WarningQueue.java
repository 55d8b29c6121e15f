/*
 * FIFO queue of pending warnings, shared as a lazily created singleton. Every operation locks on
 * the internal list, so producers and the dispatcher can use it from different threads. Each
 * method is atomic on its own, but separate calls, such as countBlocking followed by getBlocking,
 * can see different contents.
 */
package com.peltara.security.warning;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Queues warnings to be handled.
 */
public class WarningQueue {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(WarningQueue.class);
    private static WarningQueue instance;
    private final LinkedList queue;

    /**
     * Package-private, so code outside the package goes through getInstance.
     */
    WarningQueue() {
        queue = new LinkedList();
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized WarningQueue getInstance() {
        if (instance == null) {
            instance = new WarningQueue();
        }
        return instance;
    }

    /**
     * Enqueues a new warning to be handled.
     */
    public void add(Warning warning) {
        synchronized (queue) {
            LOG.debug("Adding " + warning);
            // Duplicates are allowed; the same warning can be queued twice.
            queue.add(warning);
        }
    }

    /**
     * Returns the first unhandled warning, if available; null otherwise.
     */
    public Warning peek() {
        synchronized (queue) {
            return queue.isEmpty() ? null : (Warning) queue.peek();
        }
    }

    /**
     * Returns the number of unhandled warnings.
     */
    public int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /**
     * Checks whether there are any unhandled warnings.
     */
    public boolean hasPending() {
        synchronized (queue) {
            return !queue.isEmpty();
        }
    }

    /**
     * Counts by each warning's isBlocking: for example, an app warning from a privacy scan report
     * adds nothing, while a file warning adds one.
     */
    public int countBlocking() {
        int count = 0;
        synchronized (queue) {
            for (Iterator it = queue.iterator(); it.hasNext();) {
                Warning warning = (Warning) it.next();
                if (warning.isBlocking()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns a new list of the blocking warnings in queue order; the queue itself is left
     * unchanged.
     */
    public List getBlocking() {
        LinkedList blocking = new LinkedList();
        synchronized (queue) {
            for (Iterator it = queue.iterator(); it.hasNext();) {
                Warning warning = (Warning) it.next();
                if (warning.isBlocking()) {
                    blocking.add(warning);
                }
            }
        }
        return blocking;
    }

    public void addAll(List warnings) {
        synchronized (queue) {
            queue.addAll(warnings);
        }
    }

    /**
     * Matching uses Warning.equals, so this removes the first warning with the same class and
     * label, which need not be the same object.
     */
    public void remove(Warning warning) {
        synchronized (queue) {
            this.queue.remove(warning);
        }
    }

    /**
     * Unlike remove, this drops every queued element equal to any element of chunk.
     */
    public void removeAll(List chunk) {
        synchronized (queue) {
            this.queue.removeAll(chunk);
        }
    }

}
