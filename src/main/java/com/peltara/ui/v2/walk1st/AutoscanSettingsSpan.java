/*
 * Clickable text span for the intro screen that starts the unregistered autoscan settings activity
 * with an explicit Intent built from the intro activity.
 */
package com.peltara.ui.v2.walk1st;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.peltara.ui.AntiVirusSettingsUnregisteredAutoscan;

class AutoscanSettingsSpan
      extends ClickableSpan
{
	final SetupIntro activity;
	AutoscanSettingsSpan(SetupIntro setupintro)
	{
		activity = setupintro;
	}

	@Override
	public void onClick(View view)
	{
		activity.startActivity(new Intent(activity, AntiVirusSettingsUnregisteredAutoscan.class));
	}
}
