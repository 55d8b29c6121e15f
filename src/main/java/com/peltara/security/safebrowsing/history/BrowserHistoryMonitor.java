package com.peltara.security.safebrowsing.history;

import android.content.Context;
import android.database.ContentObserver;

import com.peltara.security.safebrowsing.SafeBrowsingSettings;

import java.util.concurrent.Executor;

/**
 * Watches the browser history: each change scans the newest entries on the executor, unless safe
 * browsing is off, which stops the observer service instead. A history entry counts as handled
 * once it passed the check; an unsafe one is deleted from the history by the manager.
 */
class BrowserHistoryMonitor extends ContentObserver implements UrlHandler {
    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(BrowserHistoryMonitor.class);

    final HistoryCursorReader historyReader;
    final UrlFilter urlFilter;
    final UrlHandler urlHandler = this;

    private final Context context;
    private final Executor executor;
    /** The visit time of the newest entry handled; visits before the watch began are not checked. */
    private long lastHandledDate = System.currentTimeMillis();

    BrowserHistoryMonitor(Context context, HistoryCursorReader historyReader, UrlFilter urlFilter, Executor executor) {
        super(null);
        this.context = context;
        this.historyReader = historyReader;
        this.urlFilter = urlFilter;
        this.executor = executor;
    }

    @Override
    public void onChange(boolean selfChange) {
        SafeBrowsingSettings settings = SafeBrowsingSettings.getInstance();
        if (!settings.isServiceEnabled() || !settings.isEnabled(context)) {
            LOG.info("Safe browsing is off, stopping the browser history observer.");
            BrowserHistoryObserverService.stop();
            return;
        }
        executor.execute(new HistoryScanTask(this));
    }

    /**
     * True when the entry is newer than the last one handled, that is, not yet processed.
     */
    synchronized boolean AndroidinternalBrowserHistoryUrlUnchanged(HistoryEntry entry) {
        return entry.getDate().getTime() > lastHandledDate;
    }

    @Override
    public synchronized void handleUrl(String url, HistoryEntry entry) {
        lastHandledDate = Math.max(lastHandledDate, entry.getDate().getTime());
    }
}
