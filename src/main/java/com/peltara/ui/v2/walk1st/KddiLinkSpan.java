/*
 * Clickable span that passes its click on to the account activity's onLinkClicked.
 */
package com.peltara.ui.v2.walk1st;

import android.text.style.ClickableSpan;
import android.view.View;

class KddiLinkSpan
	 extends ClickableSpan
{
	final KddiCreateAccountNewActivity activity;
	KddiLinkSpan(KddiCreateAccountNewActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onLinkClicked();
	}
}
