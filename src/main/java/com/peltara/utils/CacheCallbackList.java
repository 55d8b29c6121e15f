/*
 * Collects the callbacks waiting on one pending cache key, skipping null callbacks so the list
 * only ever holds real ones.
 */
package com.peltara.utils;

import java.util.ArrayList;

class CacheCallbackList {

    final SoftReferenceCache owner;

    /**
     * Raw list that the loader thread iterates to deliver the value to each waiter.
     */
    final ArrayList callbacks;

    private final Object cacheKey;

    CacheCallbackList(SoftReferenceCache owner, Object cacheKey, CacheCallback callback) {
        super();
        this.owner = owner;
        callbacks = new ArrayList();
        if (callback != null) {
            callbacks.add(callback);
        }

        this.cacheKey = cacheKey;
    }

    final void addCallback(CacheCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }
}
