/*
 * Keeps one shared map from URI to CacheEntry, bounded at 1000 entries through
 * BoundedLinkedHashMap. Every method is synchronized on the cache instance. Only contains checks
 * expiry and drops stale entries. get and hasNoResult return whatever is stored or throw
 * CacheMissException, so callers call contains first.
 */
package com.peltara.security.safebrowsing;

import com.peltara.security.classification.ClassificationRecord;
import com.peltara.utils.DateUtils;

import java.util.LinkedHashMap;

/**
 * Caches Safe Browsing results for a limited period of time.
 */
public class SafeBrowsingCache {
    private static final SafeBrowsingCache instance = new SafeBrowsingCache();
    private final LinkedHashMap entries;

    public static SafeBrowsingCache getInstance() {
        return instance;
    }

    /**
     * The public constructor allows separate caches besides the shared instance.
     */
    public SafeBrowsingCache() {
        entries = new BoundedLinkedHashMap(this);
    }

    public synchronized boolean contains(String uri) {
        boolean retval = entries.containsKey(uri);
        if (retval) {
            CacheEntry retvalEntry = (CacheEntry) entries.get(uri);
            // An expired entry is removed here, so a later get for the same URI throws instead of
            // returning stale data.
            if (retvalEntry != null && DateUtils.isExpired(retvalEntry.getTimestamp())) {
                // remove is also synchronized on this instance, and Java monitors are reentrant,
                // so this call does not block.
                remove(uri);
                retval = false;
            }
        }
        return retval;
    }

    public synchronized boolean hasNoResult(String uri) throws CacheMissException {
        // True means the URI is cached with a null result. A URI that is not cached throws instead
        // of returning false.
        if (entries.containsKey(uri)) {
            CacheEntry retvalEntry = (CacheEntry) entries.get(uri);
            if (retvalEntry != null) {
                return retvalEntry.getResult() == null;
            }
        }
        // put always stores a non-null CacheEntry, so this is reached only when the key is absent.
        throw new CacheMissException("Entry not found");
    }
    
    public synchronized ClassificationRecord get(String uri) throws CacheMissException {
        if (entries.containsKey(uri)) {
            CacheEntry retvalEntry = (CacheEntry) entries.get(uri);
            if (retvalEntry != null) {
                return retvalEntry.getResult();
            }
        }
        throw new CacheMissException("Entry not found");
    }

    /**
     * A null featureResult is allowed and marks a result-less entry. Re-putting an existing URI
     * refreshes its timestamp but keeps its insertion position, so eviction order does not change.
     */
    public synchronized void put(String uri, ClassificationRecord featureResult) {
        CacheEntry entry =
                new CacheEntry(featureResult, System.currentTimeMillis());
        entries.put(uri, entry);
    }

    public synchronized void remove(String uri) {
        entries.remove(uri);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
