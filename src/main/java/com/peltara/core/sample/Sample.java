package com.peltara.core.sample;

import com.peltara.app.base.BaseEvent;
import com.peltara.util.text.StringUtils;

/**
 * This class represents a sample of activity within a time interval,
 * optionally with named values.
 */
public abstract class Sample extends BaseEvent
{	
	/**
	 * The names of the sampled values, null otherwise.
	 */
	private String[] names;
	
	/**
	 * The values corresponding to the names, null otherwise.
	 */
	private int[] values;
	
	/**
	 * The start time of the sampling period
	 */
	private long startTime;
	
	/**
	 * The end time of the sampling period
	 */
	private long endTime;
	
	/**
	 * The total
	 */
	private long total;
	
	/**
	 * The name and value arrays are stored as given, not copied, so later changes by the caller
	 * show up in toKey.
	 */
	public Sample(int id, int version, long startTime, long endTime, long total, String[] names, int[] values)
	{
		// Java requires the super call first. It fixes the type id and version before any field is
		// set.
		super (id, version);
		setStartTime(startTime);
		setEndTime(endTime);
		setTotal(total);
		// names and values are only kept when they pair up
		if (names != null && values != null && names.length == values.length)
		{
			this.names = names;
			this.values = values;
		}
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public long getTotal()
	{
		return total;
	}
	
	public void setTotal(long total)
	{
		this.total = total;
	}
	
	
	@Override
	public String toKey() {
		StringBuffer buf = new StringBuffer();
		buf.append(getStartTime()).append(",").append(getEndTime());
		buf.append(",").append(getTotal());
		if (names != null)
		{
			for (int i = 0; i < names.length; i++)
			{
				// The length check in the constructor keeps values[i] in range for every name.
				buf.append(",").append(StringUtils.removeEmptyCsvFields(names[i])).append("=").append(values[i]);
			}
		}
		return buf.toString();
	}
}
