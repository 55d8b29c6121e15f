/*
 * Pairs a classification result with the time in milliseconds when it was cached.
 * SafeBrowsingCache uses the time for expiry, and a null result marks a URI that was checked
 * without a record.
 */
package com.peltara.security.safebrowsing;

import com.peltara.security.classification.ClassificationRecord;

class CacheEntry {
    private final ClassificationRecord result;
    private final long timestamp;

    CacheEntry(ClassificationRecord result, long timestamp) {
        this.result = result;
        this.timestamp = timestamp;
    }

    public ClassificationRecord getResult() {
        return result;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
