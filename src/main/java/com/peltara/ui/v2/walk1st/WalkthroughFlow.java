package com.peltara.ui.v2.walk1st;

import java.util.List;

/**
 * Represents the configuration of activities that may be part of the walkthrough.
 */
public class WalkthroughFlow
{
	// The title of the walkthrough
	private final String name;

	// The collection of activities to display
	private final List activities;

	// The class of the default activity to display when the walkthrough is exhausted
	private volatile Class defaultActivity;

	public WalkthroughFlow(String name, List activities, Class defaultActivity)
	{
		this.name = name;
		this.defaultActivity = defaultActivity;
		this.activities = activities;
	}

	public Class getDefaultActivity()
	{
		return defaultActivity;
	}

	/**
	 * Falls back to the default activity when the list is null or empty, so a flow with no steps
	 * starts there directly.
	 */
	public Class getFirstActivity()
	{
		return isEmpty() ? getDefaultActivity() : (Class) activities.get(0);
	}

	public boolean hasActivity(Class clazz)
	{
		return !isEmpty() && activities.indexOf(clazz) >= 0;
	}

	/**
	 * Throws IllegalStateException if clazz is not a step. After the last step the default
	 * activity comes next; with 3 steps, index 2 yields the default.
	 */
	public Class getNextActivity(Class clazz)
	{
		if (isEmpty() || !hasActivity(clazz))
		{
			throw new IllegalStateException();
		}

		// indexOf finds the first match, so a class listed twice always advances from its first
		// position.
		int currentIndex = activities.indexOf(clazz);

		return currentIndex >= activities.size() - 1 ? getDefaultActivity() : (Class) activities.get(currentIndex + 1);
	}

	public List getActivities()
	{
		return activities;
	}

	/**
	 * @return true if no walkthrough activities are available, otherwise false.
	 */
	public boolean isEmpty()
	{
		return activities == null || activities.size() == 0;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result;
		result = prime * result + result + ((defaultActivity == null) ? 0 : defaultActivity.hashCode());
		result = prime * result + result + ((activities == null) ? 0 : activities.hashCode());
		return result;
	}

	/**
	 * Equal when default activity and step list match; name is not compared. A flow with a null
	 * default or null list equals only itself.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		if (defaultActivity == null || activities == null)
		{
			return false;
		}

		WalkthroughFlow that = (WalkthroughFlow) o;

		return defaultActivity.equals(that.getDefaultActivity())
			  && activities.equals(that.getActivities());
	}
}
