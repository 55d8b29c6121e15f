/*
 * URI listener tied to a pending registration result. When the URI result arrives, it reports a
 * null result to the callback and then passes the stored result to the handler.
 */
package com.peltara.ui.v2.walk1st;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;
import com.peltara.core.callback.ResultCallback;
import com.peltara.registration.RegistrationResult;

class WalkthroughCallback
      extends UriListener
{
	final RegistrationHandler handler;
	final ResultCallback callback;
	final RegistrationResult task;

	WalkthroughCallback(RegistrationHandler handler,
	                    ResultCallback callback,
	                    RegistrationResult task)
	{
		this.handler = handler;
		this.callback = callback;
		this.task = task;
	}

	@Override
	public void onUriResult(ParcelableWithUri result)
	{
		// The callback is notified before the handler processes the registration result; the
		// received URI result is not passed along.
		callback.onResult(null);
		handler.handleRegistrationResult(task);
	}
}
