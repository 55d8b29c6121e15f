/*
 * Close button handler for the more-info screen, which finishes that activity when clicked.
 */
package com.peltara.ui.v2.walk1st;

import android.view.View;

class KddiMoreInfoCloseListener
	 implements View.OnClickListener
{
	final KddiMoreInfoActivity activity;
	KddiMoreInfoCloseListener(KddiMoreInfoActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
