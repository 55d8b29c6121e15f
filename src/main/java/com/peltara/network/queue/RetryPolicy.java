package com.peltara.network.queue;

import java.util.HashSet;
import java.util.Set;

/**
 * A policy describing how to tell if a request should be retried.
 */
public class RetryPolicy {
	/**
	 * This is the shared default set. It is filled once here and never changed later.
	 */
	private static final Set retryableStatusCodes = new HashSet();
	private final String name;
	private final Set statusCodes;
	private final boolean retryOnFailure;

	static {
		// Codes are boxed Integers; isRetryableStatus boxes its int the same way, so 503 matches
		// and 502 does not.
		retryableStatusCodes.add(500);
		retryableStatusCodes.add(503);
		retryableStatusCodes.add(504);
		retryableStatusCodes.add(507); // HTTP_INSUFFICIENT_STORAGE
	}

    /**
     * A retry policy on a set of default retryable status codes, which are
     * as follows:
     * <li>HTTP 500</li>
     * <li>HTTP 503</li>
     * <li>HTTP 504</li>
     * <li>HTTP 507</li>
     *
     * @param name The name of this policy
     */
    public RetryPolicy(String name, boolean retryOnFailure) {
        // With this constructor the policy retries on 500, 503, 504 and 507.
        this(name, retryableStatusCodes, retryOnFailure);
    }

	/**
	 * A retry policy
	 * @param name The name of this policy
	 * @param statusCodes The set of HTTP status codes which determine whether
	 * or not we should retry
     * @param retryOnFailure True if we should retry on failure
	 */
	public RetryPolicy(String name, Set statusCodes, boolean retryOnFailure) {
		this.name = name;
        this.retryOnFailure = retryOnFailure;
		if (statusCodes != null) {
			// The set is copied, so later changes by the caller do not affect this policy.
			this.statusCodes = new HashSet(statusCodes);
		} else {
			// With a null set the policy falls back to the shared defaults.
			this.statusCodes = retryableStatusCodes;
		}
	}

	/**
	 * Gets this policy's name
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Check whether this status code is retryable
	 * @param statusCode the current HTTP status code
	 * @return true if this is determined to be a retryable status code
	 */
	public boolean isRetryableStatus(int statusCode) {
		return this.statusCodes.contains(statusCode);
	}

    /**
     * Check whether to retry on failure
     * @return True if we should retry on failure
     */
    public boolean getRetryOnFailure() {
        return this.retryOnFailure;
    }
}
