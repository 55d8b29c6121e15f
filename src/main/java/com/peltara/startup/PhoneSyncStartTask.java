package com.peltara.startup;

import android.content.Context;
import android.os.Handler;

import com.peltara.UriListener;
import com.peltara.core.threads.ThreadHelper;

/**
 * Registers a listener that starts the first sync
 */
public class PhoneSyncStartTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		
		postSyncTask(context);
	}

	/**
	 * Unlike CloudPushSyncTask, the callback is not run first; it is only registered.
	 */
	private static void postSyncTask(Context context)
	{
		final UriListener callback = new SyncCallback ( context );

		// Register the listener from the handler's thread.
		final Handler caller = new Handler(ThreadHelper.getLooper());
		final Runnable runner = new ConfigFetchRunnable ( callback );
		// Registration runs on ThreadHelper's looper thread.
		caller.post(runner);
	}
}
