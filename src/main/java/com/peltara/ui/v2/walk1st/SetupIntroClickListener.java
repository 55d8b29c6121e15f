/*
 * Click handler for the intro step that starts the premium upgrade flow for a result the first
 * time only, guarded by the activity's nextLaunched flag.
 */
package com.peltara.ui.v2.walk1st;

import android.view.View;

import com.peltara.utils.PremiumUpgradeLauncher;

class SetupIntroClickListener
      implements View.OnClickListener
{
	final SetupIntro activity;
	SetupIntroClickListener(SetupIntro setupintro)
	{
		activity = setupintro;
	}

	@Override
	public void onClick(View view)
	{
		if (!activity.nextLaunched)
		{
			activity.nextLaunched = true;
			PremiumUpgradeLauncher.getInstance().startUpgradeForResult(activity);
		}
	}
}
