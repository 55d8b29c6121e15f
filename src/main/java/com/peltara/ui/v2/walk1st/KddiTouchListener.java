/*
 * Touch listener that reports each touch to the account activity's onFieldTouched.
 */
package com.peltara.ui.v2.walk1st;

import android.view.MotionEvent;
import android.view.View;

class KddiTouchListener
	 implements View.OnTouchListener
{
	final KddiCreateAccountNewActivity activity;

	KddiTouchListener(KddiCreateAccountNewActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		activity.onFieldTouched();
		// False leaves the event unconsumed, so the view still handles the touch as usual.
		return false;
	}
}
