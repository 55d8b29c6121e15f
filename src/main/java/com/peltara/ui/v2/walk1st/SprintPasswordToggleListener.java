/*
 * Show-password toggle that switches the password field between two input types when checked or
 * unchecked, then sets the cursor at the end.
 */
package com.peltara.ui.v2.walk1st;

import android.widget.CompoundButton;

class SprintPasswordToggleListener
      implements CompoundButton.OnCheckedChangeListener
{
	final SprintCreateAccountNewActivity activity;
	SprintPasswordToggleListener(SprintCreateAccountNewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			activity.passwordField.setInputType(1);
		}
		else
		{
			activity.passwordField.setInputType(129);
		}
		// For the text "abcd", the cursor is placed at index 4, after the last character.
		activity.passwordField.setSelection(activity.passwordField.getText().length());
	}
}
