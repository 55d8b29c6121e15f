package com.peltara.network.binding;

import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestClient;
import com.peltara.network.RestException;
import com.peltara.network.loadshed.LoadShedException;

/**
 * Binding Requester
 */
public class BindingRequester {
	private final RequestFactory requestFactory;
	private final String bindingName;

	private final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(BindingRequester.class);

	/**
	 * DiscoveryClient passes the keymaster URL as bindingName.
	 */
	public BindingRequester(String bindingName, RequestFactory requestFactory) {
		this.bindingName = bindingName;
		this.requestFactory = requestFactory;
	}

	/**
	 * Remove the cached response of the request for this service.
	 * 
	 * @param restClient
	 * @param apisDetectedTag
	 */
	public void cancel(RestClient restClient, String apisDetectedTag) {
		// The request is rebuilt from the same arguments fetch uses, so it matches the cached
		// entry.
		if (this.requestFactory != null) {
			restClient.removeCached(requestFactory.createRequest(this.bindingName, apisDetectedTag));
		}
	}
	
	/**
	 * Fetch raw data from the service.
	 * @param restClient the REST client to use
	 * @param apisDetectedTag Tag of the object we are querying
	 * @return String of data from the server or null if no data.
	 * @throws RestException 
	 */
	public String fetch(RestClient restClient, String apisDetectedTag) throws RestException, LoadShedException {
		String body = null;
		// Without a factory, fetch makes no network call and returns null.
		if (this.requestFactory != null) {
			body = fetchBody(restClient, this.requestFactory.createRequest(
							  this.bindingName, apisDetectedTag), apisDetectedTag);
		}
		return body;
	}
	

	/**
	 * There is no cache fallback here; RestException and LoadShedException reach the caller.
	 */
	private String fetchBody(RestClient restClient, LookoutRestRequest request, String responseTag) throws RestException, LoadShedException {
		/**
		* Execute the request
		*/
		LookoutRestResponse response = restClient.execute(request);
		/**
		* parse the body from the response
		*/
		return(requestFactory.parseResponse(response, responseTag));
	}

}
