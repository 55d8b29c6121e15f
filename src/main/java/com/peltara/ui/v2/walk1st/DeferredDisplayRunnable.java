/*
 * Runnable that hands its stored registration result to the handler's handleRegistrationResult
 * when run, so the call can be posted and run later.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.registration.RegistrationResult;

class DeferredDisplayRunnable
      implements Runnable
{
	final RegistrationHandler handler;
	final RegistrationResult task;

	DeferredDisplayRunnable(RegistrationHandler handler, RegistrationResult task)
	{
		this.handler = handler;
		this.task = task;
	}

	@Override
	public void run()
	{
		handler.handleRegistrationResult(task);
	}
}
