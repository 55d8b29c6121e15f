/*
 * Dialog listener that finishes the held activity whether the dialog is cancelled or a button is
 * clicked.
 */
package com.peltara.smb;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listens for various different events and fnishes the SMB activity.
 * 
 */
class FinishActivityListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	private final Activity activity;

	FinishActivityListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		finishActivity();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		finishActivity();
	}

	/**
	 * ActivityDismissListener also calls this when a dialog is dismissed.
	 */
	public void finishActivity() {
		activity.finish();
	}
}
