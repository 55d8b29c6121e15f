package com.peltara.network.loadshed;

/**
 * LoadShedPolicy represents a period of time that a certain service should not be called
 */
public class LoadShedPolicy 
{
    /*Name of service that should be avoided*/
    private final String serviceName;
    /**Time this policy was created*/
    private final long startTime;
    /**Length of time to avoid this service*/ 
    private final long duration;
    /**String representation of why the service is load being shed.*/
    private final String reason;
    

    /**
     * startTime is taken from the wall clock at construction, so the avoidance window starts now.
     */
    public LoadShedPolicy(String serviceName, long milliseconds, String reason)
    {
        this.serviceName = serviceName;
        this.startTime = System.currentTimeMillis();
        this.duration = milliseconds;
        this.reason = reason;
    }
    
    /**
     * Example: duration 5000, elapsed 1200 gives 3800; once elapsed reaches duration it stays 0.
     * If the wall clock moves back, elapsed goes negative and the result exceeds duration.
     */
    public long getRemainingMillis() 
    {
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed < duration)
        {
            return duration - elapsed;
        }
        
        return 0;
    }
    
    public String getServiceName()
    {
        return serviceName;
    }

    @Override
    public int hashCode() {
        // startTime is left out, as equals ignores it
        int result = 1;
        // Hashes duration through its decimal string; this stays consistent with equals, which
        // compares the long directly.
        result = 31 * result + Long.toString(duration).hashCode();
        // serviceName and reason must be non-null, or hashCode and equals throw.
        result = 31 * result + serviceName.hashCode();
        result = 31 * result + reason.hashCode();
        
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        LoadShedPolicy other = (LoadShedPolicy) object;
        if (!serviceName.equals(other.serviceName)) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        if (!reason.equals(other.reason))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LoadShedPolicy [");
        builder.append("mServiceName="); 
        builder.append(serviceName);
        builder.append(", mStartTime=");
        builder.append(startTime);
        builder.append(", mDuration=");
        builder.append(duration);
        builder.append(", mReason=");
        builder.append(reason);
        builder.append("]");
        
        return builder.toString();
    }
}
