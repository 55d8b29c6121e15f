/*
 * Another HttpStatusException subclass, likewise forwarding message and status code unchanged.
 */
package com.peltara.net.retry;

public class ServerStatusException extends HttpStatusException {

	public ServerStatusException(String message, int statusCode) {
		super(message, statusCode);
	}
}
