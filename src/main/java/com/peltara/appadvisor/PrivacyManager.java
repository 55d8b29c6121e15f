package com.peltara.appadvisor;

import android.content.Context;

import java.util.List;

/**
 * The privacy advisor's buckets.
 */
public class PrivacyManager {

    private static PrivacyManager instance;

    public static synchronized PrivacyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    /**
     * The buckets the last privacy scan filled.
     */
    public AppBucket[] getBuckets(Context context) {
        List<AppBucket> buckets = ScanBucketCache.getBuckets();
        return buckets.toArray(new AppBucket[buckets.size()]);
    }
}
