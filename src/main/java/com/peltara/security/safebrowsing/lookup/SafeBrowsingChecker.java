package com.peltara.security.safebrowsing.lookup;

import android.content.Context;
import android.text.TextUtils;

import com.peltara.security.classification.ClassificationRecord;
import com.peltara.security.safebrowsing.CacheMissException;
import com.peltara.security.safebrowsing.SafeBrowsingCache;
import com.peltara.security.safebrowsing.SafeBrowsingManager;
import com.peltara.security.safebrowsing.ThreatType;
import com.peltara.security.safebrowsing.ThreatTypes;
import com.peltara.security.safebrowsing.UrlChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the <code>UrlChecker</code> interface for SafeBrowsing
 * lookups. Caches the results for later retrieval.
 *
 */
public class SafeBrowsingChecker implements UrlChecker {

    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(SafeBrowsingChecker.class);

    private final SafeBrowsingCache resultCache;

    private final LookupClient client;

    public SafeBrowsingChecker(final Context context) {
        this(new LookupClient(context), SafeBrowsingCache.getInstance());
    }

    /**
     * Creates a new <code>SafeBrowsingChecker</code> instance, using the given <code>
     * LookupClient</code> and result cache.
     *
     * @param client the <code>LookupClient</code> or stub
     * @param resultCache the result cache
     */
    public SafeBrowsingChecker(final LookupClient client, final SafeBrowsingCache resultCache) {
        this.client = client;
        this.resultCache = resultCache;
    }

    /**
     * Start a String-based lookup looking for the provided URL. Lookup attempts
     * to first resolve based on cached data, and if no cached data exists, performs
     * a lookup through the client.
     *
     * @param url the url to classify and look up
     * @return true if the url is safe, false if it is not.
     * @throws com.peltara.security.safebrowsing.CacheMissException
     * @see SafeBrowsingManager
     */
    @Override
    public boolean checkUrl(final String url) throws CacheMissException {
        log.debug("Checking if " + url + " is safe");

        // TextUtils.isEmpty is also true for null. Both cases fail with IllegalArgumentException,
        // not a cache miss.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("URL cannot be empty.");
        }
        // Only the cache check holds this lock. getResult runs outside it, so concurrent misses
        // for one url each query the client.
        synchronized (resultCache) {
            if (resultCache.contains(url)) {
                // getResult stores safe outcomes with a null record and unsafe ones with a
                // ClassificationRecord of their group names.
                return resultCache.hasNoResult(url);
            }
        }
        // result is not cached, need to query the server(s)
        return getResult(url).isSafe();
    }

    /**
     * First checks the excluded URLs for the given URL. If it is not excluded,
     * queries the client for threat information associated with the URL, and
     * stores the results.
     *
     * @param url a String representing a URL to look up for threat code associated with this URL.
     * @return ThreatType the threat found for this URL
     * @throws com.peltara.security.safebrowsing.CacheMissException
     */
    private ThreatType getResult(final String url) throws CacheMissException {
        ThreatType threats;
        // If the URL is excluded, store a safe entry and return from here
        if (SafeBrowsingManager.getInstance().isExcluded(url)) {
            storeResult(url, null);
            threats = ThreatTypes.get("NORMAL");
        } else {
            List<ThreatType> groups;
            // Lookups through the shared client are serialized on it.
            synchronized (client) {
                groups = client.lookup(url);
            }
            // No results from the lookup
            if (groups.isEmpty()) {
                // An empty lookup is cached with a null record, as for a safe url, while this call
                // returns UNKNOWN.
                storeResult(url, null);
                threats = ThreatTypes.get("UNKNOWN");
            } else {
                List<ThreatType> valid = filterValid(groups);
                // If there are unsafe groups, store them and use the first one
                if (!valid.isEmpty()) {
                    storeResults(url, valid);
                    // All unsafe groups are stored, and the first in lookup order is returned.
                    threats = valid.get(0);
                } else {
                    // If there were no unsafe groups, use the first returned group
                    // and store a safe entry unless it is UNKNOWN.
                    threats = groups.get(0);
                    // Because UNKNOWN is left out of the cache, a later checkUrl for this url
                    // queries the client again.
                    if (!"UNKNOWN".equals(threats.getName())) {
                        storeResult(url, null);
                    }
                }
            }
        }
        return threats;
    }

    /**
     * @param url a <code>String</code> U.R.L.
     * @param groups <code>List</code> groups
     */
    private void storeResults(final String url, final List<ThreatType> groups) {
        // Only the group names are kept, in lookup order.
        String[] results = new String[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            results[i] = groups.get(i).getName();
        }
        storeResult(url, new ClassificationRecord(url, "", results));
    }

    /**
     * @param result a <code>ClassificationRecord</code> entry
     * @param url a <code>String</code> U.R.L.
     */
    private void storeResult(final String url, final ClassificationRecord result) {
        resultCache.put(url, result);
    }

    private static List<ThreatType> filterValid(final List<ThreatType> groups) {
        List<ThreatType> valid = new ArrayList<ThreatType>();
        for (ThreatType group : groups) {
            // we do not count any groups defined to be safe as valid
            if (!group.isSafe()) {
                valid.add(group);
            }
        }
        return valid;
    }

}
