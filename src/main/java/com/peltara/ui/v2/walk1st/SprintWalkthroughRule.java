/*
 * Walkthrough rule that is enabled when the opt-out manager reports activation eligibility.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.utils.SprintOptOutManager;

/**
 * Rule to determine if the Sprint walkthrough is activated.
 */
public class SprintWalkthroughRule extends WalkthroughRule
{
	private final SprintOptOutManager optOutManager = SprintOptOutManager.getInstance();

	@Override
	public boolean isEnabled()
	{
		return optOutManager.isActivationEligible();
	}

	@Override
	public WalkthroughFlow createFlow()
	{
		// A null list gives an empty flow, so getFirstActivity goes straight to the account
		// screen.
		return new WalkthroughFlow("GrowthBaseline", null, SprintCreateAccountNewActivity.class);
	}
}
