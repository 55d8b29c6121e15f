package com.peltara.network.queue;

import com.peltara.network.RestException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A holder of queues
 */
public class RequestQueues {
	private static final Map queues = new ConcurrentHashMap();

	/**
	 * Get a queue for a given service name
	 * @param serviceName
	 * @return the queue or null
	 */
	public static RequestQueue getQueue(String serviceName) {
		// Returns null when nothing is registered under the name.
		return (RequestQueue) queues.get(serviceName);
	}

	/**
	 * Create a new queue from the endpoint and store it in the registry
	 * @param serviceName the service name
	 * @param serviceEndpoint the service endpoint
	 * @return the queue
	 */
	public static RequestQueue getOrCreateQueue(String serviceName,
                                 ServiceEndpoint serviceEndpoint) {
		RequestQueue queue = null;
		try {
			// After a first failure the endpoint is disabled and creation is tried once more. A
			// second failure is fatal.
			queue = serviceEndpoint.createQueue();
		} catch(RestException ex) {
			/**
			 * Try it again once
			 */
			serviceEndpoint.setEnabled(false);
			try {
				queue = serviceEndpoint.createQueue();
			} catch (RestException exx) {
				/**
				 * This is fatal
				 */
				throw new IllegalStateException("Cannot create request queue: "
												+ serviceName, exx);
			}
		}
		// Every call registers a new queue, replacing any earlier one under this name.
		queues.put(serviceName, queue);
		return queue;
	}
}
