/*
 * Assigns each install a random bucket from 0 to 99, stores it in default shared preferences under
 * the flag's name, and reports membership when the bucket falls inside a configured range.
 */
package com.peltara.feature;

import android.preference.PreferenceManager;

import com.peltara.LookoutApplication;

/**
 * Provides a persistent random grouping suitable for percentage launches.
 */
public class BucketedFlag extends FeatureFlag {
    private final int minBucket;
    private final int maxBucket;

    public BucketedFlag(String name, int minBucket, int maxBucket) {
        super(name);
        this.minBucket = minBucket;
        this.maxBucket = maxBucket;
        // Names that are null, empty or only whitespace are rejected, since the name doubles as
        // the stored bucket's preference key.
        if (org.apache.commons.lang.StringUtils.isEmpty(org.apache.commons.lang.StringUtils.trim(name))) {
            throw new IllegalArgumentException("The groupLabel defining a GroupByRandom instance must not be empty.");
        }
    }


    @Override
    boolean belongs() {
        int bucket = getBucket();
        // Lower bound inclusive, upper exclusive: with 10 and 15, buckets 10 to 14 belong, five of
        // the hundred.
        return (bucket >= minBucket && bucket < maxBucket);
    }

    protected int getBucket() {
        int bucket = readStoredBucket();
        // -1 is the default for a missing key, so any negative value means no bucket has been
        // stored yet and one is drawn now.
        if (bucket < 0) {
            bucket = org.apache.commons.lang.math.RandomUtils.nextInt(100);
            storeBucket(bucket);
        }
        return bucket;
    }

    private void storeBucket(int bucket) {
        PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()).edit().putInt(getStorageKey(), bucket).commit();
    }

    private int readStoredBucket() {
        return PreferenceManager.getDefaultSharedPreferences(LookoutApplication.getContext()).getInt(getStorageKey(), -1);
    }

    private String getStorageKey() {
        return name;
    }
}
