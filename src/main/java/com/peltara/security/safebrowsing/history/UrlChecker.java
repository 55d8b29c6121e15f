package com.peltara.security.safebrowsing.history;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.peltara.security.safebrowsing.SafeBrowsingListener;
import com.peltara.security.safebrowsing.SafeBrowsingManager;
import com.peltara.security.safebrowsing.SafeBrowsingNotifier;
import com.peltara.security.safebrowsing.lookup.SafeBrowsingChecker;

/**
 * Arbitrates when a visited web site is unsafe for the user.
 */
public class UrlChecker {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(UrlChecker.class);

    private final SafeBrowsingListener historyHandler;
    private final SafeBrowsingManager blocklist;
    private final com.peltara.security.safebrowsing.UrlChecker lookupService;

    public UrlChecker(com.peltara.security.safebrowsing.UrlChecker lookupService,
            SafeBrowsingListener historyHandler, SafeBrowsingManager blocklist) {
        this.lookupService = lookupService;
        this.historyHandler = historyHandler;
        this.blocklist = blocklist;
    }

    /**
     * Wires in the default lookup, the notifier and the shared manager.
     */
    public UrlChecker(Context context) {
        this(new SafeBrowsingChecker(context), new SafeBrowsingNotifier(), SafeBrowsingManager
                .getInstance());
    }

    /**
     * Checks if a given web site is safe for the user.
     *
     * @param context Context that can be used for queries/notifications.
     * @param url the full URL that is being scanned
     * @param pathUri the path part of the URL.
     *
     * @return true if the URL is ignored or safe, false if it is unsafe or couldn't be checked.
     */
    public boolean check(Context context, String url, Uri pathUri) {
        // Ignored URLs count as safe and skip initialize, the lookup and every listener callback.
        if (isIgnoredUrl(url)) {
            return true;
        }

        // Runs on every non-ignored check, before the lookup.
        blocklist.initialize(context);
        boolean urlSafe = true;
        try {
            boolean safe = lookupService.checkUrl(url);
            // onUrlChecked always fires before the safe-specific or unsafe-specific callback.
            historyHandler.onUrlChecked(context, safe);
            if (safe) {
                historyHandler.onSafeUrl(context, url);
                // A safe result clears any bad URL recorded in the manager.
                blocklist.setBadUrl(null);
            } else {
                historyHandler.onUnsafeUrl(context, url);
                // Reported with the fixed source "BROWSER" and the given pathUri.
                blocklist.reportBadUrl(context, "BROWSER", pathUri, url);
                urlSafe = false;
            }
        } catch (Exception e) {
            // There is no way to interpret the status of the site.
            LOG.error("Could not check url: ", e);
            // Any exception from the lookup or the callbacks also yields false. In that case no
            // unsafe notification or report is made.
            urlSafe = false;
        }
        return urlSafe;
    }

    /**
     * Checks if a given URL should be ignored.
     *
     * @param url the URL to check.
     *
     * @return true if the downloaded data should be ignored and no further
     *         scanning should be performed; false otherwise.
     */
    private boolean isIgnoredUrl(String url) {
        // A null or empty URL has nothing to look up, so it counts as ignored.
        if (TextUtils.isEmpty(url)) {
            // There is no data to perform a lookup for
            LOG.info("Data with URL wasn't found.");
            return true;
        }
        // These are exact, case-sensitive string matches. The third value comes from the shared
        // singleton, not the injected blocklist.
        if (url.equals(blocklist.getIgnoredUrl()) || url.equals(blocklist.getAlternateIgnoredUrl())
                || url.equals(SafeBrowsingManager.getInstance().getIgnoredUri().toString())) {
            LOG.info("This URL is being ignored: " + url);
            return true;
        }
        // Blank pages are ignored.
        if (blocklist.isBlankPage(url)) {
            LOG.info("blank page is being ignored: " + url);
            return true;
        }
        return false;
    }
}
