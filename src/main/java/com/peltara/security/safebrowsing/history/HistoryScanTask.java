/*
 * Scans recent browser history for URLs to act on, running as a Runnable on behalf of its owning
 * monitor. If the manager has a delete latch, it first waits on it so that a pending removal of a
 * bad URL finishes before history is read. It then reads the ten newest entries through the
 * owner's history reader.
 */
package com.peltara.security.safebrowsing.history;

import com.peltara.security.safebrowsing.SafeBrowsingManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Process system browser history and filter the URL.
 */
class HistoryScanTask implements Runnable {

    final BrowserHistoryMonitor owner;

    /**
     * Create task instance for the given monitor.
     */
    HistoryScanTask(BrowserHistoryMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CountDownLatch latch = SafeBrowsingManager.getInstance().getDeleteLatch();
        if (latch != null) {

            try {
                // The wait has no time limit; an interrupt only logs a warning, and the scan then
                // goes on.
                latch.await();
            } catch (InterruptedException ignored) {
                // No more waiting
                BrowserHistoryMonitor.LOG
                        .warn("Waiting for deleting a bad URL from the browser history has timed out.",
                                ignored);
            }
        }
        // Check the 10 most recent history URLs
        for (HistoryEntry historyEntry : (List<HistoryEntry>) owner.historyReader.getRecentUrls(10)) {
            String url = historyEntry.getUrl();
            // handleUrl runs only when both the owner's unchanged-entry check and the filter's
            // shouldBlock return true; the filter is not consulted when the first check is false.
            if (owner.AndroidinternalBrowserHistoryUrlUnchanged(historyEntry) &&
                    owner.urlFilter.shouldBlock(owner.historyReader.getUri(), url)) {
                owner.urlHandler.handleUrl(url, historyEntry);
            }
        }
    }

}
