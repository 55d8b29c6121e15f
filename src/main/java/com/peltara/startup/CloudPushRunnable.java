/*
 * Posted runnable that registers the given callback with the URI listener registry for the cloud
 * push features URI, running on the handler thread it is posted to.
 */
package com.peltara.startup;

import com.peltara.UriListener;
import com.peltara.UriListenerRegistry;

class CloudPushRunnable implements Runnable {

	CloudPushRunnable ( CloudPushSyncTask argThis, UriListener argCallback )
	{
		owner = argThis;
		callback = argCallback;
	}

	@Override
	public void run() {
		// Listen for URI results coming back from the listener.
		UriListenerRegistry.getInstance().registerListener("./flexilis/features/cloudpush", callback);
	}

	final UriListener		callback;
	final CloudPushSyncTask		owner;
}
