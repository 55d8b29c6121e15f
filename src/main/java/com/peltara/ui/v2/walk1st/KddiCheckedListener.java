/*
 * Checkbox listener that passes each new checked state directly to the account activity's
 * handleCheckedChange.
 */
package com.peltara.ui.v2.walk1st;

import android.widget.CompoundButton;

class KddiCheckedListener
	 implements CompoundButton.OnCheckedChangeListener
{
	final KddiCreateAccountNewActivity activity;

	KddiCheckedListener(KddiCreateAccountNewActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		activity.handleCheckedChange(flag);
	}
}
