/*
 * Each queue is created only if one is missing, keyed by the same name given to its endpoint, and
 * all endpoints share the REST client from DeviceLocator.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.DeviceLocator;
import com.peltara.network.RestClient;
import com.peltara.network.queue.RequestQueues;
import com.peltara.network.queue.ServiceEndpoint;

/**
 * Registers the request queues for the push token, scream, lock and wipe services.
 */
public class ServiceRegistrationTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
	    RestClient client = DeviceLocator.getRestClient();
		RequestQueues.getOrCreateQueue("push_tokens",
				new ServiceEndpoint(context, client, "push_tokens", "push_tokens"));
		
		RequestQueues.getOrCreateQueue("scream", 
				new ServiceEndpoint(context, client, "scream", "scream"));

		RequestQueues.getOrCreateQueue("lock", 
				new ServiceEndpoint(context, client, "lock", "lock"));
		
		// The wipe endpoint alone has auth switched off, and this is set before the queue is
		// created with it.
		ServiceEndpoint wipeEndPoint = new ServiceEndpoint(context, client, "wipe", "wipe");
		wipeEndPoint.setRequiresAuth(false);
		RequestQueues.getOrCreateQueue("wipe", wipeEndPoint);
	}
}
