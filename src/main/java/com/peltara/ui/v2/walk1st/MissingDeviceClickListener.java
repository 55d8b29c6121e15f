/*
 * Click handler for the missing-device step that saves the checkbox as the missing-device setting
 * and then starts the premium upgrade flow for a result.
 */
package com.peltara.ui.v2.walk1st;

import android.view.View;

import com.peltara.ui.v2.Settings;
import com.peltara.utils.PremiumUpgradeLauncher;

class MissingDeviceClickListener
      implements View.OnClickListener
{
	final SetupMissingDevice activity;
	MissingDeviceClickListener(SetupMissingDevice setupmissingdevice)
	{
		activity = setupmissingdevice;
	}

	@Override
	public void onClick(View view)
	{
		Settings.setMissingDeviceEnabled(activity.missingDeviceCheckBox.isChecked(), activity);
		PremiumUpgradeLauncher.getInstance().startUpgradeForResult(activity);
	}
}
