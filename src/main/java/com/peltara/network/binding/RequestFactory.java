package com.peltara.network.binding;

import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;

/**
 * Request Factory
 */
public abstract class RequestFactory {
	/**
	 * BindingRequester builds both the fetched and the evicted request through this, so equal
	 * arguments must give the same request.
	 */
	public abstract LookoutRestRequest createRequest(String bindingUrl, String serviceName);

	/**
	 * Parses the response body and returns it to the client.
	 * @param response
	 */
	public abstract String parseResponse(LookoutRestResponse response, String bindingName)
	throws RestException;
}
