/*
 * Show-password toggle that switches the password field between two input types on each check
 * change and keeps the cursor at the end of the text.
 */
package com.peltara.ui.v2.walk1st;

import android.widget.CompoundButton;

class TmoPasswordToggleListener
      implements CompoundButton.OnCheckedChangeListener
{
	final TmoCreateAccountNewActivity activity;
	TmoPasswordToggleListener(TmoCreateAccountNewActivity tmocreateaccountnewactivity)
	{
		activity = tmocreateaccountnewactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag)
		{
			activity.passwordField.setInputType(1);
		}
		else
		{
			activity.passwordField.setInputType(129);
		}
		// Sets the cursor after the last character; for "secret", the index is 6.
		activity.passwordField.setSelection(activity.passwordField.getText().length());
	}
}
