package com.peltara.net.retry;

import com.peltara.network.HttpMethod;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * An interface for any request to be sent by a {@link RequestTask}.
 * <p/>
 * Mainly it contains methods to support onResult callbacks, and getting the HttpUriRequest
 * for a {@link RequestSender}.
 */
public interface ApiRequest {

	/**
	 * Retrieves an HttpUriRequest object for this request, or null
	 * to process the request in some other way.
	 *
	 * @return The HttpUriRequest
	 */
	public HttpUriRequest createRequest();

	/**
	 * Called with the result of an executed request whose
	 * result could be interpreted as string content.
	 *
	 * @param result The string-formatted result
	 */
	public void onResult(String result);

	/**
	 * @return the request's {@link HttpMethod}
	 */
	public HttpMethod getMethod();
}
