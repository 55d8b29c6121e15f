package com.peltara.net.retry;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class to simplify the management of HTTP status codes.  Provides convenience methods
 * for testing categories of codes.
 */
public class HttpStatusCodes {

	/**
	 * These are raw lists of boxed Integers. contains(code) autoboxes the int, so matching is by
	 * value.
	 */
	private static final List noRetryCodes = Arrays.asList(404, 422);
	private static final List authFailureCodes = Arrays.asList(401, 403, 419);
	/**
	 * The int code
	 */
	private final int code;

	public HttpStatusCodes(int code) {
		this.code = code;
	}

	/**
	 * Returns the int status code
	 *
	 * @return The code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns whether the code is in the inclusive range [300, 499].
	 *
	 * @return true if the code is in the range [300, 499].
	 */
	public boolean isClientError() {
		// 3xx codes count as client errors here too, so 302 returns true.
		return inRange(code, 300, 499);
	}

	/**
	 * Only 404 and 422 are non-retryable. Other 4xx codes, including the auth failures, return
	 * false.
	 */
	public boolean isNonRetryable() {
		return noRetryCodes.contains(code);
	}

	/**
	 * Returns whether the code indicates a server-side error
	 *
	 * @return true if the code indicates a server-side error
	 */
	public boolean isServerError() {
		return inRange(code, 500, 599);
	}

	/**
	 * Determines whether a given status code indicates an authentication failure
	 *
	 * @return true if the code indicates an authentication failure
	 */
	public boolean isAuthFailure() {
		return authFailureCodes.contains(code);
	}

	/**
	 * Determines whether value is in the inclusive range [low, high]
	 *
	 * @param value The value to be checked
	 * @param low   The low end of the range
	 * @param high  The high end of the range
	 * @return true if the value is in the inclusive range [low, high]
	 */
	private static boolean inRange(int value, int low, int high) {
		return low <= value && high >= value;
	}
}
