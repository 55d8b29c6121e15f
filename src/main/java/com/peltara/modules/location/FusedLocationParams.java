package com.peltara.modules.location;

/**
 * Parameters for a fused location request.
 */
public class FusedLocationParams {

    /**
     * Milliseconds: FusedLocationHandler compares it with a fix age taken from
     * System.currentTimeMillis. All fields are final, so one instance can be shared.
     */
    private final long mMaxLastKnownAge;
    private final long mUpdateInterval;
    private final long mFastestUpdateInterval;

    private final int mPriority;

    /**
     * Constructs the parameters for a fused location request.
     *
     * @param maxLastKnownLocationAge the max age of a last known location that is still used
     * @param updateInterval          the update interval of the request
     * @param fastestUpdateInterval   the fastest update interval of the request
     * @param priority                the priority of the request
     */
    public FusedLocationParams(long maxLastKnownLocationAge, long updateInterval, long fastestUpdateInterval,
                               int priority) {
        super();

        mMaxLastKnownAge = maxLastKnownLocationAge;
        mUpdateInterval = updateInterval;
        mFastestUpdateInterval = fastestUpdateInterval;
        mPriority = priority;
    }

    public long getMaxLastKnownAge() {
        return mMaxLastKnownAge;
    }

    public long getUpdateInterval() {
        return mUpdateInterval;
    }

    public long getFastestUpdateInterval() {
        return mFastestUpdateInterval;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * equals and hashCode cover the same four fields, so equal params hash alike and work as map
     * keys.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each long is folded by xoring its high 32 bits into the low ones. For example, (1L <<
        // 32) + 5 gives 1 ^ 5 = 4.
        result = prime * result + (int) (mFastestUpdateInterval ^ (mFastestUpdateInterval >>> 32));
        result = prime * result + (int) (mMaxLastKnownAge ^ (mMaxLastKnownAge >>> 32));
        result = prime * result + mPriority;
        result = prime * result + (int) (mUpdateInterval ^ (mUpdateInterval >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing classes means a subclass instance never equals a base instance.
        if (getClass() != obj.getClass()) return false;
        FusedLocationParams other = (FusedLocationParams) obj;
        if (mFastestUpdateInterval != other.mFastestUpdateInterval) return false;
        if (mMaxLastKnownAge != other.mMaxLastKnownAge) return false;
        if (mPriority != other.mPriority) return false;
        if (mUpdateInterval != other.mUpdateInterval) return false;
        return true;
    }

    @Override
    public String toString() {
        return "FusedLocationParams [mMaxLastKnownLocationAge=" + mMaxLastKnownAge + ", mUpdateInterval=" + mUpdateInterval
                + ", mFastestUpdateInterval=" + mFastestUpdateInterval + ", mPriority=" + mPriority + "]";
    }

}
