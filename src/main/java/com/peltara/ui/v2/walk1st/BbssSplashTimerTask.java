/*
 * Timer task for the splash screen that, when it fires, starts the premium upgrade flow for a
 * result and then finishes the splash activity.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.utils.PremiumUpgradeLauncher;

import java.util.TimerTask;

class BbssSplashTimerTask
      extends TimerTask
{
	final BbssSplashScreenActivity activity;

	BbssSplashTimerTask(BbssSplashScreenActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		PremiumUpgradeLauncher.getInstance().startUpgradeForResult(activity);
		activity.finish();
	}
}
