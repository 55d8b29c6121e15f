package com.peltara.ui.v2.walk1st;

import com.peltara.utils.PremiumUpgradeLauncher;

import java.util.List;

/**
 * Rule to determine if the Setup walkthrough should be activated for the user.  This applies when the
 * premium upgrade is disabled.
 */
public class SetupWalkthroughRule extends WalkthroughRule
{
	private final PremiumUpgradeLauncher launcher = PremiumUpgradeLauncher.getInstance();

	/**
	 * Last in the manager's list; it checks the opposite of ProductWalkthroughSyncRule, so
	 * together they cover both results.
	 */
	@Override
	public boolean isEnabled()
	{
		return !launcher.isPremiumUpgradeEnabled();
	}

	/**
	 * Five setup steps, ending at CreateAccount.
	 */
	@Override
	public WalkthroughFlow createFlow()
	{

		List activities = activitiesOf(SetupIntro.class, SetupAntivirus.class, SetupBackup.class,
      SetupMtn.class, SetupMissingDevice.class);
		return new WalkthroughFlow("GrowthBaseline", activities, CreateAccount.class);
	}
}
