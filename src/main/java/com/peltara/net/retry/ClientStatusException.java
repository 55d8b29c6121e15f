/*
 * Subclass of HttpStatusException that passes message and status code straight through.
 */
package com.peltara.net.retry;

public class ClientStatusException extends HttpStatusException {

	public ClientStatusException(String message, int statusCode) {
		super(message, statusCode);
	}
}
