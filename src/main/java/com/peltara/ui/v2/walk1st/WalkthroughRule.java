package com.peltara.ui.v2.walk1st;

import java.util.Arrays;
import java.util.List;

/**
 * Rule for a given walkthrough flow.  These are checked in the defined order by the {@link WalkthroughManager}.
 */
public abstract class WalkthroughRule
{
	/**
	 * Returns a fixed-size list backed by the array; the flow treats its order as step order.
	 */
	protected List activitiesOf(Class... activities)
	{
		return Arrays.asList(activities);
	}

	/**
	 * @return <code>true</code> if this flow's pre-conditions are satisfied
	 */
	public abstract boolean isEnabled();

	/**
	 * Creates the walkthrough flow and sets the default destination activity class
	 *
	 * @return the created walkthrough flow associated with this rule.
	 */
	public abstract WalkthroughFlow createFlow();
}
