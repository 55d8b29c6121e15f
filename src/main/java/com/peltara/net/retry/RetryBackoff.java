package com.peltara.net.retry;

/**
 * The purpose of this class is to turn a backoff policy into manageable code.
 * We simply configure the backoff policy when the object is instantiated, and
 * then just call nextDelay to get the wait time for the next execution.
 * <p/>
 * Note that nextDelay will also return a delay for disabled, eventually.
 * This is to avoid higher-level code needing to check if they should continue
 * attempting executions. If they simply check the delay, they will eventually
 * get -1.
 */
public class RetryBackoff {

	private final long initialDelay;
	private final long maxDelay;
	private final int multiplier;
	private final long ceiling;
	/**
	 * Only changed inside synchronized nextDelay. It counts every call and is not cleared by
	 * reset, so the attempt limit spans resets.
	 */
	private volatile int callCount = 0;
	private final int maxAttempts;
	private long currentDelay;

	/**
	 * Constructs a new backoff scheme from the parameters
	 *
	 * @param initialDelay The initial backoff delay
	 * @param maxDelay     The greatest the delay should ever get
	 * @param multiplier   The factor by which successive delays increase
	 */
	public RetryBackoff(long initialDelay, long maxDelay, int multiplier) {
		this.initialDelay = initialDelay;
		this.maxDelay = maxDelay;
		this.multiplier = multiplier;
		currentDelay = initialDelay;
		ceiling = Long.MAX_VALUE;
		maxAttempts = Integer.MAX_VALUE;
	}

	/**
	 * The delay grows until the next product would reach ceiling, then holds at ceiling. With
	 * (1000, 8000, 2, 5) the calls return 1000, 2000, 4000, 8000, 8000, then -1.
	 */
	public RetryBackoff(long initialDelay, long ceiling, int multiplier, int maxAttempts) {
		this.initialDelay = initialDelay;
		maxDelay = Long.MAX_VALUE;
		this.multiplier = multiplier;
		currentDelay = initialDelay;
		this.ceiling = ceiling;
		this.maxAttempts = maxAttempts;
	}



	/**
	 * Constructs an exponential backoff scheme with default parameters (initial=500ms, max=3000ms)
	 */
	public RetryBackoff() {
		this(500, 3000, 2);
	}

	/**
	 * Returns the next backoff delay in milliseconds. <code>-1</code> represents
	 * a disabled (kill) task.
	 *
	 * @return The next backoff delay in ms, or -1 if task is disabled
	 */
	public synchronized long nextDelay() {
		callCount++;
		long retDelay = currentDelay;
		// Each call returns the value computed on the previous call, so the first call returns
		// initialDelay. With the defaults the calls return 500, 1000, 2000, then -1, because 4000
		// exceeds maxDelay.
		long nextDelay = currentDelay * multiplier;
		if (nextDelay < ceiling) {
			currentDelay = nextDelay <= maxDelay ? nextDelay : -1;
		} else {
			currentDelay = ceiling;
		}
		// This check runs after the growth step, so the attempt limit overrides whatever delay was
		// just computed.
		if (callCount >= maxAttempts) {
			currentDelay = -1L;
		}
		return retDelay;
	}
	public synchronized void reset() {
		currentDelay = initialDelay;
	}


	public synchronized void disable() {
		currentDelay = -1;
	}
}
