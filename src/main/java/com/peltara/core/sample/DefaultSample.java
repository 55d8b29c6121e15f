package com.peltara.core.sample;

/**
 * A concrete Sample with a fixed type id and version.
 */
public class DefaultSample extends Sample 
{
    /**
     * Every DefaultSample gets the same fixed type id and version. Only the times, total and value
     * arrays vary.
     */
    public DefaultSample(long startTime, long endTime, long total, String[] state, int[] stateDuration)
	{
		// type id and version
		super(16, 24, startTime, endTime, total, state, stateDuration);
	}
}
