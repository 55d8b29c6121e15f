package com.peltara.network.queue;

import android.content.Context;

import com.peltara.network.ConnectivityReceiver;
import com.peltara.network.RestClient;
import com.peltara.network.RestException;
import com.peltara.network.RestNetworkException;
import com.peltara.network.gson.GsonConverterHolder;

import java.io.File;
import java.io.IOException;

/**
 * Makes the request queue of one service: its requests are kept in a file named after the queue,
 * so they outlive the process until they are sent.
 */
public class ServiceEndpoint {
	private static final long MAX_QUEUED_REQUESTS = 100;

	private final Context context;
	private final RestClient client;
	private final String serviceName;
	private final String queueName;
	private boolean requiresAuth = true;
	private boolean enabled = true;

	public ServiceEndpoint(Context context, RestClient client, String serviceName, String queueName) {
		this.context = context;
		this.client = client;
		this.serviceName = serviceName;
		this.queueName = queueName;
	}

	/**
	 * Whether the queue waits for a service token before it sends (the default).
	 */
	public void setRequiresAuth(boolean requiresAuth) {
		this.requiresAuth = requiresAuth;
	}

	/**
	 * A disabled endpoint does not take over the requests stored before: its queue starts empty.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public RequestQueue createQueue() throws RestException {
		File file = new File(context.getFilesDir(), "queue_" + queueName);
		if (!enabled) {
			file.delete();
		}
		BoundedRequestQueue store;
		try {
			store = new BoundedRequestQueue(new com.squareup.tape.FileObjectQueue(file, new GsonConverterHolder().getConverter()),
					MAX_QUEUED_REQUESTS);
		} catch (IOException e) {
			throw new RestNetworkException("Cannot open the request queue " + file, e);
		}
		ConnectivityReceiver.init(context);
		return new RequestQueue(serviceName, store, client, new RetryPolicy(serviceName, true), requiresAuth);
	}
}
