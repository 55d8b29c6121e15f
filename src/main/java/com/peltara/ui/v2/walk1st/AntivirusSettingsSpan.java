/*
 * Clickable text span for the intro screen that opens the unregistered autoscan antivirus settings
 * through that class's static launch helper, with the intro activity as context.
 */
package com.peltara.ui.v2.walk1st;

import android.text.style.ClickableSpan;
import android.view.View;

import com.peltara.ui.AntiVirusSettingsUnregisteredAutoscan;

class AntivirusSettingsSpan
     extends ClickableSpan
{
	final SetupIntro activity;
	AntivirusSettingsSpan(SetupIntro setupintro)
	{
		activity = setupintro;
	}

	@Override
	public void onClick(View view)
	{
		AntiVirusSettingsUnregisteredAutoscan.launch(activity);
	}
}
