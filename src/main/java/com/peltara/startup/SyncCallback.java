/*
 * URI listener that resets the background worker on each result and, when a sync is due, starts
 * that sync on a new thread with the captured context.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.ParcelableWithUri;
import com.peltara.UriListener;
import com.peltara.utils.BackgroundWorker;

final class SyncCallback extends UriListener {

	SyncCallback ( Context argContext )
	{
		super ( );
		context = argContext;
	}

	@Override
	public void onUriResult ( ParcelableWithUri argReceivedUri )
	{
		BackgroundWorker worker = BackgroundWorker.getInstance();
		worker.reset(context);

		// Run the sync on its own thread when it is due.
		if (BackgroundWorker.getInstance().isSyncDue(context))
			new Thread ( new SyncRunnable ( this ) ).start();
	}


	/**
	 * Read by SyncRunnable, which passes it to the sync.
	 */
	final Context	context;
}
