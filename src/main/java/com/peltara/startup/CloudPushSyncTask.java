package com.peltara.startup;

import android.content.Context;
import android.os.Handler;

import com.peltara.AppLogger;
import com.peltara.UriListener;
import com.peltara.core.threads.ThreadHelper;

/**
 * Runs the cloud push sync listener once and then registers it for cloud push URIs.
 */
public class CloudPushSyncTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		final UriListener callback = new CloudPushSyncListener(this, context);

		// Get things started, now that we're ready.
		try {
			// Runs the listener once with a null URI before it is registered. Exceptions are
			// logged so registration still happens.
			callback.onUriResult(null);
		}
		catch (final Exception ex) {
			AppLogger.logError("Cloudpush sync message", ex);
		}

		// after we've run the sync listener, register it from the handler's thread.
		final Handler caller = new Handler(ThreadHelper.getLooper());
		final Runnable runner = new CloudPushRunnable ( this, callback );
		// Registration runs on ThreadHelper's looper thread, not the calling thread.
		caller.post(runner);
	}
}
