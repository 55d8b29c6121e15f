/*
 * Forwards each click to the activity's submitClickListener, which is read at click time, so a
 * later reassignment of that field takes effect.
 */
package com.peltara.ui.v2.walk1st;

import android.view.View;

class CreateAccountClickForwarder
      implements View.OnClickListener
{
	final CreateAccountNewActivity activity;
	CreateAccountClickForwarder(CreateAccountNewActivity createaccountnewactivity)
	{
		activity = createaccountnewactivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.submitClickListener.onClick(v);
	}
}
