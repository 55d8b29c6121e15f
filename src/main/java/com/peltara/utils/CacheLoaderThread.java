/*
 * Loads one key of a SoftReferenceCache on its own thread: it rereads the cache, calls loadValue
 * only on a miss, keeps the result as a soft reference or drops the entry when it is null, then
 * hands the result to every callback queued for that key. The cache's load starts one thread per
 * key with no pending entry.
 */
package com.peltara.utils;

import java.lang.ref.SoftReference;
import java.util.Iterator;

class CacheLoaderThread extends Thread {

    final SoftReferenceCache owner;

    final Object key;

    CacheLoaderThread(SoftReferenceCache owner, String name, Object cacheKey) {
        super(name);
        this.owner = owner;
        this.key = cacheKey;
    }

    @Override
    public void run() {
        Object value = owner.getCached(key);
        if (value == null) {
            value = owner.loadValue(key);
        }

        synchronized (((SoftReferenceCache) owner).softReferences) {
            if (value == null) {
                ((SoftReferenceCache) owner).softReferences.remove(key);
            } else {
                SoftReference ref = new SoftReference(value);
                ((SoftReferenceCache) owner).softReferences.put(key, ref);
            }
        }

        synchronized (owner.pendingLoads) {
            CacheCallbackList callbacks = (CacheCallbackList) owner.pendingLoads.get(key);
            if (callbacks != null) {
                // Removing the entry under the lock that load also takes means any later load call
                // starts a fresh thread instead of joining this finished list.
                owner.pendingLoads.remove(key);
                Iterator iterator = callbacks.callbacks.iterator();
                while (iterator.hasNext()) {
                    CacheCallback callback = (CacheCallback) iterator.next();
                    // Callbacks run on this loader thread while pendingLoads is held, and may
                    // receive null.
                    owner.deliver(key, value, callback);
                }
            }
        }
    }
}
