/*
 * Runnable that calls back into its DeferredStartTask's runDeferred with the context captured at
 * construction.
 */
package com.peltara.startup;

import android.content.Context;

class ContextRunnable implements Runnable {

	ContextRunnable ( DeferredStartTask argThis, Context argContext )
	{
		owner = argThis;
		context = argContext;
	}

	// From Runnable.
	@Override
	public void run() {
		owner.runDeferred(context);
	}


	final DeferredStartTask	owner;
	final Context			context;
}
