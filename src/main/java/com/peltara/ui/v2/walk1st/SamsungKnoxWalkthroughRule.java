/*
 * Walkthrough rule that is enabled when the stored preload flags include the one named in
 * isEnabled.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.preload.PremiumPrefs;
import com.peltara.utils.PremiumUpgradeLauncher;

import java.util.List;

/**
 * Rule to determine if the Samsung Knox flow is activated.
 */
public class SamsungKnoxWalkthroughRule extends WalkthroughRule
{
	private final PremiumPrefs prefs = PremiumPrefs.getInstance();
	private final PremiumUpgradeLauncher launcher = PremiumUpgradeLauncher.getInstance();

	@Override
	public boolean isEnabled()
	{
		return prefs.hasPreloadFlag("samsungKnox");
	}

	@Override
	public WalkthroughFlow createFlow()
	{
		List activities;
		Class clazz;
		String name;
		// The launcher is asked at flow-creation time, so a refresh can yield either flow: a
		// one-screen welcome flow ending in the new account screen, or a baseline flow.
		if (launcher.isPremiumUpgradeEnabled())
		{
			activities = activitiesOf(ProductWalkthroughWelcomeActivity.class);
			clazz = CreateAccountNewActivity.class;
			name = "GrowthProductWalkthrough";
		}
		else
		{
			// Baseline branch: intro, antivirus and the Mtn step, followed by the older
			// CreateAccount screen under the "GrowthBaseline" name.
			activities = activitiesOf(SetupIntro.class, SetupAntivirus.class, SetupMtn.class);
			clazz = CreateAccount.class;
			name = "GrowthBaseline";
		}
		return new WalkthroughFlow(name, activities, clazz);
	}
}
