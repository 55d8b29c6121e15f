/*
 * Positive-button listener for the connectivity error dialog that opens the device's top-level
 * system settings screen, starting it from the stored activity.
 */
package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ConnectivityErrorDialogListener
      implements DialogInterface.OnClickListener
{
	final ConnectivityErrorDialog dialog;
	final Activity activity;
	ConnectivityErrorDialogListener(ConnectivityErrorDialog dialog, Activity activity)
	{
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The Intent is started from the stored activity, not from the dialog argument; the button
		// press also dismisses the dialog.
		activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
