/*
 * Handles the antivirus step's click by saving the checkbox state on the activity and then
 * starting the premium upgrade flow for a result.
 */
package com.peltara.ui.v2.walk1st;

import android.view.View;

import com.peltara.utils.PremiumUpgradeLauncher;

class AntivirusCheckListener
      implements View.OnClickListener
{
	final SetupAntivirus activity;
	AntivirusCheckListener(SetupAntivirus setupantivirus)
	{
		activity = setupantivirus;
	}

	@Override
	public void onClick(View view)
	{
		activity.setAntivirusEnabled(activity.antivirusCheckBox.isChecked());
		// nextLaunched lives on the activity, so every click saves the checkbox, but only the
		// first click starts the upgrade.
		if (!activity.nextLaunched)
		{
			activity.nextLaunched = true;
			PremiumUpgradeLauncher.getInstance().startUpgradeForResult(activity);
		}
	}
}
