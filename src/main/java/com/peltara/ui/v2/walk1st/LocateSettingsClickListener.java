/*
 * Click handler for the locate step that saves the locate checkbox as the missing-device setting,
 * then lets the ActivityClickListener base class handle the click.
 */
package com.peltara.ui.v2.walk1st;

import android.app.Activity;
import android.view.View;

import com.peltara.ui.components.ActivityClickListener;
import com.peltara.ui.v2.Settings;

class LocateSettingsClickListener
	 extends ActivityClickListener
{
	final ProductWalkthroughLocateActivity activity;
	LocateSettingsClickListener(ProductWalkthroughLocateActivity activity1, Activity activity)
	{
		super(activity1, activity);
		this.activity = activity1;
	}

	@Override
	public void onClick(View v)
	{
		// The setting is saved before super.onClick runs, so it is already stored when the base
		// handler acts.
		Settings.setMissingDeviceEnabled(activity.locateCheckBox.isChecked(), activity);
		super.onClick(v);
	}
}
