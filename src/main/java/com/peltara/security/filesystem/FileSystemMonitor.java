/*
 * Watches directory trees and hands readable files to the security scanner as they are created,
 * moved or written. updateScanList passes new WatchSpec entries to watchPath, which adds one watch
 * or crawls the tree for child directories. InotifyEventHandler receives each record and calls
 * registerPathEvent and scheduleScanIfNeeded, which either scan at once or park the path in
 * closeWritePending until a 500 ms timer runs processPendingScans. Paths get numeric ids in a
 * two-way map so resources can be renamed without losing their id. When both are needed,
 * closeWritePending is locked before timerLock.
 */
package com.peltara.security.filesystem;

import com.peltara.BuildFlags;
import com.peltara.LookoutApplication;
import com.peltara.app.Environment;
import com.peltara.assessment.ScanException;
import com.peltara.assessment.crawl.CrawlListener;
import com.peltara.assessment.file.FileResource;
import com.peltara.security.SecurityScanner;
import com.peltara.utils.StreamCloser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

public class FileSystemMonitor implements SizeFormatter {
    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(FileSystemMonitor.class);
    private static FileSystemMonitor instance;

    /**
     * Canonical absolute root path mapped to its Boolean recursive flag; guarded by this, and read
     * by InotifyEventHandler to decide whether a new directory gets crawled.
     */
    protected final HashMap watchedPaths = new HashMap();
    /**
     * Path mapped to the FileResource made for it; InotifyEventHandler rekeys entries on moves.
     */
    protected final HashMap scannedFiles = new HashMap();
    /**
     * Two-way map between a Long id and its path; its own monitor also guards nextPathId.
     */
    protected final org.apache.commons.collections.bidimap.DualHashBidiMap pathIds = new org.apache.commons.collections.bidimap.DualHashBidiMap();
    /**
     * Path mapped to a PendingScanState for files waiting for their close-write scan.
     */
    protected final HashMap closeWritePending = new HashMap();
    /**
     * Non-null only while a timer is scheduled; read and written under timerLock.
     */
    protected Timer closeWriteTimer;
    final Object timerLock = new Object();
    protected final int maxWatches = 1480;
    /**
     * Next id to hand out; starts at 0 and is shared by getPathId and registerPathEvent, both
     * under the pathIds lock.
     */
    protected long nextPathId = 0L;
    protected final InotifyWatcher watcher;
    private final ScanMetricsRecorder metricsRecorder = new ScanMetricsRecorder();
    /**
     * Scans counted since dayStartMillis; dayStartMillis is 0 at first, so the first
     * isScanRateLimited call always starts a new window.
     */
    private int dayScanCount = 0;
    private long dayStartMillis = 0L;

    final CrawlListener crawlListener = new ScanCrawlListener(this);
    private final CrawlListener childWatchListener = new ChildWatchListener(this);
    private final CrawlListener childUnwatchListener = new ChildUnwatchListener(this);
    private FileTree scanList;

    /**
     * The watcher is capped at maxWatches and delivers every record to an InotifyEventHandler
     * bound to this monitor.
     */
    protected FileSystemMonitor() {
        this.watcher = new InotifyWatcher(this.maxWatches);
        this.watcher.addListener(new InotifyEventHandler(this));
    }

    /**
     * Lazily creates the single shared monitor; synchronized so concurrent first calls build only
     * one.
     */
    public static synchronized FileSystemMonitor getInstance() {
        if (instance == null) {
            instance = new FileSystemMonitor();
        }
        return instance;
    }

    public ScanMetricsRecorder getMetricsRecorder() {
        return this.metricsRecorder;
    }

    /**
     * On the first call every spec in the new tree is started; afterwards only the list computed
     * by missingFrom is started, and the new tree replaces the old one either way.
     */
    public synchronized void updateScanList(FileTree newFileTree) {
        FileTree oldList = this.scanList;

        FileTree addList;
        if (oldList == null) {
            this.scanList = newFileTree;
            addList = this.scanList;
        } else {
            FileTree removeList = oldList.without(newFileTree);
            LOG.debug("Removed list: " + removeList);
            this.scanList = newFileTree;
            addList = oldList.missingFrom(newFileTree);
            LOG.debug("Added list: " + addList);
        }

        this.startScans(addList);
    }

    private void startScans(FileTree fileList) {
        Iterator iterator = fileList.iterator();

        while (iterator.hasNext()) {
            WatchSpec spec = (WatchSpec) iterator.next();
            // An interrupt stops the loop without clearing the flag, so the caller can still see
            // it; specs not yet reached stay unwatched.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

            // Only SCAN specs get a watch; the spec's recursive flag chooses between a single
            // watch and a crawl.
            if (spec.action == ScanAction.SCAN) {
                LOG.debug("Starting watch of base path " + spec + ", current path count: " + this.watcher.getWatchCount());
                this.watchPath(spec.path, spec.recursive);
            }
        }

    }

    /**
     * Resolves the path to its canonical form, records it as a root once, then adds the watch
     * outside the lock so file-system work does not hold this.
     */
    protected void watchPath(String path, boolean recursive) {
        File canonicalFile;
        try {
            // Canonical form makes a symlink or relative path and its target count as the same
            // root; a path that cannot be resolved is logged and skipped.
            canonicalFile = new File(path).getCanonicalFile();
        } catch (IOException e) {
            LOG.warn("Failed to watch path: " + path, e);
            return;
        }

        synchronized (this) {
            // Check and put run under the same lock, so two concurrent calls for one root set it
            // up only once.
            if (this.watchedPaths.containsKey(canonicalFile.getAbsolutePath())) {
                return;
            }

            // A missing path is not recorded, so a later call can still watch it once it exists.
            if (!canonicalFile.exists()) {
                LOG.debug("Attempted to observe path that doesn't exist: " + path);
                return;
            }

            this.watchedPaths.put(canonicalFile.getAbsolutePath(), recursive);
        }

        // Non-recursive roots get a single watch; recursive ones are crawled for child directories
        if (!recursive) {
            this.addObserver(canonicalFile.getAbsolutePath());
        } else {
            this.crawlPath(canonicalFile);
        }
    }

    public void addListener(RecordListener listener) {
        this.watcher.addListener(listener);
    }

    public void removeListener(RecordListener listener) {
        this.watcher.removeListener(listener);
    }

    /**
     * Turns a resource id back into its path; an unknown id gives null.
     */
    @Override
    public String format(long pathId) {
        synchronized (this.pathIds) {
            return (String) this.pathIds.get(pathId);
        }
    }

    /**
     * Returns the existing id for a path or assigns the next one; for example, two new paths get 0
     * and 1, and asking again for the first returns 0.
     */
    public long getPathId(String path) {
        long id;
        synchronized (this.pathIds) {
            Long current = (Long) this.pathIds.getKey(path);
            if (current == null) {
                id = this.nextPathId++;
                this.pathIds.put(id, path);
            } else {
                id = current;
            }
        }

        return id;
    }

    /**
     * Starts the watcher only if it is not running, so repeated calls are harmless.
     */
    public synchronized void start() {
        LOG.debug("Start, current path count: " + this.watcher.getWatchCount());
        if (!this.watcher.isRunning()) {
            this.watcher.start();
        }

    }

    /**
     * Stops the watcher, empties all maps and cancels any timer; each map is cleared under the
     * lock its other users take.
     */
    public synchronized void close() {
        if (BuildFlags.isInternalBuild()) {
            LOG.info("Closing FSM, Watch roots: " + this.watchedPaths);
            LOG.info("Observer watch descriptor size: " + this.watcher.getWatchCount());
            LOG.info("Path location size: " + this.pathIds.size());
            LOG.info("Basic scannable files: " + this.scannedFiles.size());
            LOG.info("Close write map size: " + this.closeWritePending.size());
        }

        this.watcher.stop();
        this.watchedPaths.clear();
        synchronized (this.pathIds) {
            this.pathIds.clear();
        }

        synchronized (this.scannedFiles) {
            this.scannedFiles.clear();
        }

        synchronized (this.closeWritePending) {
            this.closeWritePending.clear();
        }

        // With scanList null, the next updateScanList treats its tree as new and starts every spec
        // in it.
        this.scanList = null;
        synchronized (this.timerLock) {
            if (this.closeWriteTimer != null) {
                this.closeWriteTimer.cancel();
                this.closeWriteTimer = null;
            }

        }
    }

    /**
     * Runs on each timer tick: NEXT_TIME entries are scanned and dropped, DELAY entries are moved
     * to NEXT_TIME for the next tick. For example, a file written at 0 ms and again at 300 ms is
     * DELAY at the 500 ms tick and is scanned at the following tick, about 1000 ms.
     */
    final void processPendingScans() {
        try {
            synchronized (this.closeWritePending) {
                if (!this.closeWritePending.isEmpty()) {
                    Iterator iterator = this.closeWritePending.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry pendingEntry = (Map.Entry) iterator.next();
                        if (pendingEntry.getValue() == PendingScanState.NEXT_TIME) {
                            try {
                                this.scanPath((String) pendingEntry.getKey());
                            } finally {
                                // Removal sits in finally so a scan that throws does not leave the
                                // path pending forever.
                                iterator.remove();
                            }
                        } else {
                            LOG.debug("Delaying scan for " + (String) pendingEntry.getKey());
                            pendingEntry.setValue(PendingScanState.NEXT_TIME);
                        }
                    }

                    // Reschedules only if entries remain, since the task has already emptied the
                    // timer slot.
                    this.scheduleCloseWriteTimer();
                }
            }
        } catch (Exception e) {
            // Any failure is logged here instead of escaping into the timer thread.
            LOG.error("hammerTime", e);
        }

    }

    /**
     * Creates a FileResource for one path, submits it, and records a result code in the metrics;
     * nothing happens once the daily scan limit is reached.
     */
    protected void scanPath(String fileName) {
        FileResource handler = null;
        FileRecord event = null;
        if (!this.isScanRateLimited()) {
            // Result code recorded in the metrics: 2 scanned, 1 no handler, -1 unreadable, -2 creation failed, 0 error
            int result = 0;
            try {
                File file = new File(fileName);
                event = this.metricsRecorder.createEvent(file);
                // An unreadable or missing file gets no path id and no resource, only the -1
                // result.
                if (file.canRead()) {
                    long pathId = this.getPathId(fileName);
                    handler = (FileResource) SecurityScanner.getInstance().createResource(fileName);
                    this.metricsRecorder.recordScanned(event, handler);
                    if (handler != null) {
                        handler.setResourceId(pathId);
                        handler.setPathResolver(this);
                        synchronized (this.scannedFiles) {
                            this.scannedFiles.put(fileName, handler);
                        }

                        this.submitScannable(handler);
                        result = 2;
                        // The early returns still run the finally block, so the result code is
                        // recorded in every branch.
                        return;
                    }

                    result = 1;
                    return;
                }

                LOG.warn("scanPath path did not exist or not readable: " + fileName);
                result = -1;
            } catch (IOException e) {
                LOG.warn("Failed to create IScannableFile: " + fileName, e);
                result = -2;
            } catch (Exception e) {
                LOG.error("Failed to scan: " + fileName, e);
                result = 0;
            } finally {
                // The resource is closed on every path, including after submitScannable has
                // returned, while it stays referenced in scannedFiles.
                StreamCloser.closeQuietly(handler);
                this.metricsRecorder.recordResult(result, event);
            }

        }
    }

    /**
     * Counts one call per scan in a 24-hour window of 86,400,000 ms. The call that opens a window
     * resets the count to 0 and is allowed; the k-th call after it sets the count to k and is
     * refused once k reaches 30000. The count keeps rising while calls are refused.
     */
    protected boolean isScanRateLimited() {
        long now = System.currentTimeMillis();
        // The scan counter starts over once a day
        if (now - this.dayStartMillis > 86400000L) {
            // When a window ends with the limit reached, that count is reported to analytics
            // before the reset.
            if (this.dayScanCount >= this.getMaxDailyScans()) {
                Environment.getInstance().getAnalyticsProvider().logEvent("FsmScanRateLimit", "DayCount", "" + this.dayScanCount);
            }

            this.dayStartMillis = System.currentTimeMillis();
            this.dayScanCount = 0;
            return false;
        } else {
            ++this.dayScanCount;
            return this.dayScanCount >= this.getMaxDailyScans();
        }
    }

    /**
     * Subclasses can override this to change the daily limit.
     */
    protected int getMaxDailyScans() {
        return 30000;
    }

    protected void addObserver(String pathString) {
        try {
            this.watcher.addWatch(pathString);
        } catch (IOException e) {
            LOG.warn("Couldn\'t add an observer for: " + pathString, e);
        }

    }

    /**
     * Forgets the path as a root as well, so a later watchPath for it sets the watch up again.
     */
    protected void removeObserver(String pathString) {
        try {
            synchronized (this) {
                this.watchedPaths.remove(pathString);
            }
            this.watcher.removeWatch(pathString, true);
        } catch (IOException e) {
            LOG.warn("Couldn\'t remove an observer for: " + pathString, e);
        }

    }

    /**
     * Used when an event carries no path, only a watch descriptor.
     */
    protected void removeObserverByDescriptor(int wd) {
        try {
            this.watcher.removeWatch(wd, true);
        } catch (IOException e) {
            LOG.warn("Couldn\'t remove an observer for: " + wd, e);
        }

    }

    /**
     * The crawl uses the scan list as it was at the moment of the call; ChildWatchListener adds a
     * watch for each directory found.
     */
    protected void crawlPath(File dir) {
        FileTree currentList;
        synchronized (this) {
            currentList = this.scanList;
        }

        DirectoryCrawler crawler = new DirectoryCrawler(currentList);
        crawler.addListener(this.childWatchListener);

        try {
            crawler.crawl(dir);
        } catch (IOException e) {
            LOG.warn("Error crawling " + dir.getAbsolutePath(), e);
        }

    }

    /**
     * Decides whether a written or moved file needs an immediate scan and points its id at the new
     * path. A record whose extraInfo path already has an id keeps that id; otherwise a new id is
     * taken.
     */
    protected boolean registerPathEvent(FileEntry record) {
        Long id = null;
        synchronized (this.pathIds) {
            boolean scan = true;
            if (record.extraInfo() != null) {
                id = (Long) this.pathIds.getKey(record.extraInfo());
                // A known path that was not closed after writing needs no new scan
                if ((record.flagBits() & 8) == 0 && id != null) {
                    scan = false;
                }
            }

            if (id == null) {
                id = this.nextPathId++;
            }

            // Putting the id under the new path moves it: if path A had id 5 and the record moves
            // A to B, id 5 now maps to B.
            this.pathIds.put(id, record.fullPath());
            return scan;
        }
    }

    /**
     * Holds close-write files until the timer runs and carries a pending state across a move.
     */
    protected void scheduleScanIfNeeded(FileEntry record, boolean shouldScan) {
        String pathString = record.fullPath();
        synchronized (this.closeWritePending) {
            // With bit 128 set, a move away from a path that was still pending forces an immediate
            // scan of the new path, and the old pending entry is dropped.
            if ((record.flagBits() & 128) != 0) {
                String previousPath = record.extraInfo();
                if (this.closeWritePending.containsKey(previousPath)) {
                    shouldScan = true;
                }

                this.closeWritePending.remove(previousPath);
            } else if ((record.flagBits() & 8) != 0) {
                // A first close-write marks the path NEXT_TIME; another before the timer runs
                // marks it DELAY, pushing the scan back one tick. The immediate scan is skipped
                // either way.
                PendingScanState state = this.closeWritePending.containsKey(pathString) ? PendingScanState.DELAY : PendingScanState.NEXT_TIME;
                this.closeWritePending.put(pathString, state);
                shouldScan = false;
            }

            // Runs while closeWritePending is still held, taking timerLock inside it.
            this.scheduleCloseWriteTimer();
        }

        // The scan runs after the lock is released, so slow scans do not block other pending-map
        // users.
        if (shouldScan) {
            this.scanPath(pathString);
        }

    }

    /**
     * Starts a new daemon timer only when none is scheduled and work is pending; the task runs
     * once after 500 ms.
     */
    private void scheduleCloseWriteTimer() {
        synchronized (this.timerLock) {
            if (this.closeWriteTimer == null && !this.closeWritePending.isEmpty()) {
                CloseWriteTask closeWriteTask = new CloseWriteTask(this);
                this.closeWriteTimer = new Timer("FSM CloseWrite", true);
                this.closeWriteTimer.schedule(closeWriteTask, 500L);
            }

        }
    }

    /**
     * Hands the resource to the shared SecurityScanner; a ScanException is logged, and other
     * exceptions reach scanPath's catch.
     */
    protected void submitScannable(FileResource file) {
        try {
            SecurityScanner.getInstance().scan(LookoutApplication.getContext(), file);
        } catch (ScanException e) {
            LOG.warn("Failed to scan: " + file.getUri(), e);
        }

    }
}
