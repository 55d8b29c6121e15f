package com.peltara.net.retry;

import com.peltara.ConfigException;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * An interface defining a method for sending an HTTP request
 */
public interface RequestSender {
	/**
	 * Failures surface as ConfigException. HttpStatusException and its subclasses are
	 * ConfigExceptions that carry the status code.
	 */
	public String send(HttpUriRequest uriRequest) throws ConfigException;
}
