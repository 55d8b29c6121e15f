package com.peltara.security.safebrowsing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.peltara.app.Environment;
import com.peltara.gadgetguardian.R;
import com.peltara.security.classification.ThreatAction;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Central state of safe browsing. A bad URL is reported, deleted from the browser history and
 * shown on the warning screen; a site the user blocked before gets a toast instead. The last bad
 * URL is ignored by the checks until a safe URL clears it, so one visit warns once.
 */
public class SafeBrowsingManager {
    private static final String PREFS = "SafeBrowsing";
    private static final String BLOCKED_URLS = "BlockedUrls";

    private static SafeBrowsingManager instance;

    private Context context;
    private volatile String badUrl;
    private volatile CountDownLatch deleteLatch;

    public static synchronized SafeBrowsingManager getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
    }

    public static void storeActivatedDate(SharedPreferences prefs) {
        prefs.edit().putLong("SafeBrowsingActivatedDate", System.currentTimeMillis()).commit();
    }

    /**
     * The latch of the last deletion from the browser history; it is at zero once that is done.
     */
    public CountDownLatch getDeleteLatch() {
        return deleteLatch;
    }

    public void setBadUrl(String url) {
        badUrl = url;
    }

    public String getIgnoredUrl() {
        return badUrl;
    }

    /**
     * The ignored URL with its trailing slash dropped or added, as browsers write either.
     */
    public String getAlternateIgnoredUrl() {
        String url = badUrl;
        if (url == null) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url + "/";
    }

    public Uri getIgnoredUri() {
        String url = badUrl;
        return url != null ? Uri.parse(url) : Uri.EMPTY;
    }

    public boolean isBlankPage(String url) {
        return "about:blank".equalsIgnoreCase(url);
    }

    /**
     * Only web pages are looked up (an address without a scheme is taken as one); a URL with
     * another scheme (file:, content:, data: ...) counts as safe.
     */
    public boolean isExcluded(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    public boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key) && key.trim().length() == key.length();
    }

    /**
     * Records the bad URL, reports it, deletes it from the history at pathUri (when given) and
     * warns the user, or shows a toast for a site the user blocked before.
     */
    public void reportBadUrl(Context context, String source, final Uri pathUri, final String url) {
        setBadUrl(url);
        Environment.getInstance().getAnalyticsProvider().logEvent("SafeBrowsingBadUrl", "source", source, "url", url);
        if (pathUri != null) {
            final Context appContext = context.getApplicationContext();
            final CountDownLatch latch = new CountDownLatch(1);
            deleteLatch = latch;
            new Thread("SafeBrowsingDelete") {
                @Override
                public void run() {
                    try {
                        appContext.getContentResolver().delete(pathUri, "url = ?", new String[] { url });
                    } finally {
                        latch.countDown();
                    }
                }
            }.start();
        }
        if (blockedUrls(context).contains(url)) {
            new Handler(Looper.getMainLooper()).post(new ToastPresenter(this, context.getApplicationContext(),
                    context.getString(R.string.safe_browsing_blocked_toast, url), Toast.LENGTH_LONG));
        } else {
            context.startActivity(new Intent(context, WarnOfWebsiteActivity.class)
                    .putExtra(WarnOfWebsiteActivity.EXTRA_URL, url)
                    .putExtra(WarnOfWebsiteActivity.EXTRA_ORIGIN, source)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Block records the URL, so later visits of it are dealt with without asking.
     */
    public void applyAction(String url, String origin, ThreatAction action) {
        if (action == ThreatAction.Block) {
            Set<String> blocked = new HashSet<String>(blockedUrls(context));
            blocked.add(url);
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(BLOCKED_URLS, blocked).commit();
        }
    }

    private static Set<String> blockedUrls(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(BLOCKED_URLS, new HashSet<String>());
    }
}
