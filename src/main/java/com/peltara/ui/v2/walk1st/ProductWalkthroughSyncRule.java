package com.peltara.ui.v2.walk1st;

import com.peltara.utils.PremiumUpgradeLauncher;

import java.util.List;

/**
 * Determines if the product walkthrough is required.
 * This will be 'OFF' if the premium upgrade is disabled.
 */
public class ProductWalkthroughSyncRule extends WalkthroughRule
{
	private final PremiumUpgradeLauncher launcher = PremiumUpgradeLauncher.getInstance();

	/**
	 * Enabled whenever premium upgrade is on; near the end of the manager's list, it applies only
	 * when no earlier rule matched.
	 */
	@Override
	public boolean isEnabled()
	{
		return launcher.isPremiumUpgradeEnabled();
	}

	/**
	 * Same three steps and destination as ProductWalkthroughRule.
	 */
	@Override
	public WalkthroughFlow createFlow()
	{
		List activities = activitiesOf(ProductWalkthroughWelcomeActivity.class,
		                                                      ProductWalkthroughBackupActivity.class,
		                                                      ProductWalkthroughLocateActivity.class);
		return new WalkthroughFlow("GrowthProductWalkthrough", activities, CreateAccountNewActivity.class);
	}
}
