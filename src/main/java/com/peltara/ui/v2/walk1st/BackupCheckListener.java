/*
 * Handles the backup step's click by saving the checkbox state on the activity and then starting
 * the premium upgrade flow for a result.
 */
package com.peltara.ui.v2.walk1st;

import android.view.View;

import com.peltara.utils.PremiumUpgradeLauncher;

class BackupCheckListener
      implements View.OnClickListener
{
	final SetupBackup activity;
	BackupCheckListener(SetupBackup setupbackup)
	{
		activity = setupbackup;
	}

	@Override
	public void onClick(View view)
	{
		activity.setBackupEnabled(activity.backupCheckBox.isChecked());
		// The flag sits on the activity, so later clicks still save the checkbox but do not start
		// the upgrade a second time.
		if (!activity.nextLaunched)
		{
			activity.nextLaunched = true;
			PremiumUpgradeLauncher.getInstance().startUpgradeForResult(activity);
		}
	}
}
