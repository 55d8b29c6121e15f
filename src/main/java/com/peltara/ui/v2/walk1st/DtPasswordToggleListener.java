/*
 * Show-password toggle that switches the password field between two input types based on the
 * checkbox, then puts the cursor back at the end of the text.
 */
package com.peltara.ui.v2.walk1st;

import android.widget.CompoundButton;

class DtPasswordToggleListener
      implements CompoundButton.OnCheckedChangeListener
{
	final DTCreateAccountNewActivity activity;
	DtPasswordToggleListener(DTCreateAccountNewActivity dtcreateaccountnewactivity)
	{
		activity = dtcreateaccountnewactivity;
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
		// Puts the cursor after the last character once the type has changed; for the text "abc",
		// the selection index is 3.
		activity.passwordField.setSelection(activity.passwordField.getText().length());
	}
}
