package com.peltara.utils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Holds loaded values through soft references so the GC can reclaim them under memory pressure.
 * Concurrent requests for one key share a single loader thread.
 */
public abstract class SoftReferenceCache {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SoftReferenceCache.class);
    /**
     * Each map is guarded by synchronizing on the map itself, both here and in CacheLoaderThread.
     */
    final HashMap softReferences = new HashMap();
    final HashMap pendingLoads = new HashMap();

    protected SoftReferenceCache() {
    }

    /**
     * Runs on the loader thread. Returning null leaves the key uncached, and null is then
     * delivered.
     */
    protected abstract Object loadValue(Object cacheKey);

    /**
     * Called on the caller's thread for a cache hit, or on the loader thread for queued callbacks,
     * where value may be null.
     */
    protected abstract void deliver(Object cacheKey, Object value, CacheCallback callback);

    protected void load(Object cacheKey, CacheCallback callback) {
        // A hit is delivered at once on the calling thread, and no thread is started.
        Object value = getCached(cacheKey);
        if (value != null) {
            deliver(cacheKey, value, callback);
            return;
        }

        // Queue up callbacks while the load is in progress.  If the loading
        // thread hasn't started yet, start it now.
        synchronized (pendingLoads) {
            // A second request for a key that is still loading only joins the existing list, so
            // each key has at most one loader thread.
            if (pendingLoads.containsKey(cacheKey)) {
                CacheCallbackList existingCallbacks = (CacheCallbackList) pendingLoads.get(cacheKey);
                existingCallbacks.addCallback(callback);
            } else {
                CacheCallbackList newCallbacks = new CacheCallbackList(this, cacheKey, callback);
                pendingLoads.put(cacheKey, newCallbacks);
                // Started while pendingLoads is held, so the thread cannot deliver until the new
                // list is registered.
                startLoading(cacheKey);
            }
        }
    }

    /**
     * Returns the cached value if it is ready, or null if it needs to be loaded.
     */
    final Object getCached(Object cacheKey) {
        synchronized (softReferences) {
            SoftReference ref = (SoftReference) softReferences.get(cacheKey);
            if (ref != null) {
                Object value = ref.get();
                if (value != null) {
                    return value;
                }

                // The referent has been collected and must be loaded again,
                // so remove the soft reference.
                softReferences.remove(cacheKey);
            }
        }

        return null;
    }

    /**
     * Starts the loading thread.
     */
    private void startLoading(Object cacheKey) {
        // The key's toString goes into the thread name.
        new CacheLoaderThread(this, "DownloadCache " + cacheKey, cacheKey).start();
    }

}
