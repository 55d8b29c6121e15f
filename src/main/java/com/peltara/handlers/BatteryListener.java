/*
 * Callback interface for battery events, called with a Context.
 */
package com.peltara.handlers;

import android.content.Context;

public abstract interface BatteryListener
{
	public abstract void onBatteryEvent(Context context);
}
