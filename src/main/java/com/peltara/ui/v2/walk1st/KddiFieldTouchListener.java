/*
 * Touch listener that tells the account activity a field was touched.
 */
package com.peltara.ui.v2.walk1st;

import android.view.MotionEvent;
import android.view.View;

class KddiFieldTouchListener
	 implements View.OnTouchListener
{
	final KddiCreateAccountNewActivity activity;

	KddiFieldTouchListener(KddiCreateAccountNewActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		activity.onFieldTouched();
		// Returning false leaves the event unconsumed, so the field still gets its normal touch
		// handling.
		return false;
	}
}
