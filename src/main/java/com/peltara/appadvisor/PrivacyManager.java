package com.peltara.appadvisor;

import android.content.Context;

import com.peltara.scan.engine.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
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

    /**
     * The buckets the app joined when it was last scanned; empty when none.
     */
    public List<AppBucket> getBucketsFor(AppInfo info) {
        List<AppBucket> buckets = ScanBucketCache.getBuckets(info.getPackageName());
        return buckets != null ? buckets : Collections.<AppBucket>emptyList();
    }

    /**
     * Drops the apps no longer installed from every bucket and sorts what is left.
     */
    public void reset(Context context) {
        for (AppBucket bucket : getBuckets(context)) {
            bucket.prune(context);
            bucket.sortEntries();
        }
    }

    /**
     * The category names of the buckets, each once, in order, joined by ", ": a plain bucket and
     * its "(user)" twin share one name.
     */
    public static String formatNames(List<AppBucket> buckets) {
        List<String> names = new ArrayList<String>();
        for (AppBucket bucket : buckets) {
            String name = bucket.getCategory().getName();
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(name);
        }
        return text.toString();
    }
}
