package com.peltara.net.retry;

import com.peltara.ConfigException;

/**
 * Custom Exception to indicate that a request failed with an HTTP status code.
 * It captures the HTTP status code that was received.
 */
public class HttpStatusException extends ConfigException {

	/**
	 * HTTP status code.
	 */
	private final int statusCode;

	/**
	 * Constructor taking a message and the HTTP status code.
	 *
	 * @param message    The message
	 * @param statusCode The status code
	 */
	public HttpStatusException(String message, int statusCode) {
		// The code is appended to the message. For example, ("Upload failed", 500) yields "Upload
		// failed status code: 500".
		super(message + " status code: " + statusCode);
		this.statusCode = statusCode;
	}

	/**
	 * Returns the status code
	 *
	 * @return The status code
	 */
	public int getStatusCode() {
		return statusCode;
	}
}
