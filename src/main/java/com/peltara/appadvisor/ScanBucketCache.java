package com.peltara.appadvisor;

import com.peltara.scan.engine.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The buckets the current privacy scan filled, by name, and the buckets each scanned package
 * joined.
 */
class ScanBucketCache {

    private static final Map<String, AppBucket> buckets = new HashMap<String, AppBucket>();
    private static final Map<String, List<AppBucket>> packages = new HashMap<String, List<AppBucket>>();

    static synchronized AppBucket getBucket(String name) {
        return buckets.get(name);
    }

    static synchronized List<AppBucket> getBuckets() {
        return new ArrayList<AppBucket>(buckets.values());
    }

    /**
     * The buckets the package joined in its latest scan, or null when it joined none or was never
     * scanned.
     */
    static synchronized List<AppBucket> getBuckets(String packageName) {
        return packages.get(packageName);
    }

    static synchronized void report(AppInfo info, List<AppBucket> joined) {
        packages.put(info.getPackageName(), joined);
        for (AppBucket bucket : joined) {
            buckets.put(bucket.getBucketName(), bucket);
        }
    }

    static synchronized void forget(String packageName) {
        packages.remove(packageName);
    }

    static synchronized void clear() {
        buckets.clear();
        packages.clear();
    }
}
