/*
 * Dialog builder for connectivity errors that shows the given message with a close button that
 * only dismisses and a settings button that opens system settings.
 */
package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.app.AlertDialog;

import com.peltara.gadgetguardian.R;

public class ConnectivityErrorDialog
     extends AlertDialog.Builder
{
	public ConnectivityErrorDialog(String message, Activity activity)
	{
		super(activity);
		setMessage(message);
		setNegativeButton(R.string.close, null);
		setPositiveButton(R.string.connectivity_error_settings_button,
			new ConnectivityErrorDialogListener(this, activity));
	}
}
