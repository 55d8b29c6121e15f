/*
 * Synchronizes a tape FileObjectQueue and caps its length, dropping the oldest requests first when
 * an add exceeds maxSize; poll peeks and removeHead dequeues.
 */
package com.peltara.network.queue;

import com.peltara.network.LookoutRestRequest;

/**
 * A request queue that is bounded
 */
public class BoundedRequestQueue {
	private final com.squareup.tape.FileObjectQueue queue;
	private final long maxSize;

	private final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(BoundedRequestQueue.class);

	public BoundedRequestQueue(com.squareup.tape.FileObjectQueue queue, long maxSize) {
		this.queue = queue;
		this.maxSize = maxSize;
	}
	
	/**
	 * Peeks only; repeated calls return the same head until removeHead runs.
	 */
	public synchronized LookoutRestRequest poll() {
		return (LookoutRestRequest) this.queue.peek();
	}

	public synchronized void removeHead() {
		log.info("Removing request from the queue");
		this.queue.remove();
	}

	public synchronized int size() {
		return this.queue.size();
	}

	public synchronized void add(LookoutRestRequest request) {
		log.info("Adding request: " + request);
		this.queue.add(request);
		trimToMaxSize();
	}

	private void trimToMaxSize() {
		// Example: maxSize 3, a fourth add removes one, the oldest.
		while (this.queue.size() > maxSize) {
			this.queue.remove();
		}
	}
}
