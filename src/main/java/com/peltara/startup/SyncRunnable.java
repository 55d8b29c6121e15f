/*
 * Runs the background worker's sync with the context held by the SyncCallback that created it.
 */
package com.peltara.startup;

import com.peltara.utils.BackgroundWorker;

class SyncRunnable implements Runnable {

	SyncRunnable ( SyncCallback argCallback )
	{
		callback = argCallback;
	}

	// From Runnable.
	@Override
	public void run () {
		BackgroundWorker worker = BackgroundWorker.getInstance();
		worker.sync(callback.context);
	}

	final SyncCallback	callback;
};
