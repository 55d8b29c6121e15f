package com.peltara.network.discovery;

import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestClient;
import com.peltara.network.RestException;
import com.peltara.network.binding.BindingRequester;
import com.peltara.network.binding.RequestFactory;
import com.peltara.network.loadshed.LoadShedException;
import com.peltara.network.volley.CachedResponse;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API Discovery Client
 */
public class DiscoveryClient {

	private final String baseUrl;
	private final String clusterId;
	private final Verifier verifier;
	private final RequestFactory requestFactory;
	private boolean needsVerify = false;

	/**
	 * These are read without the lock. authMode stays null until a 401 switches it to "discover".
	 */
	private volatile String authMode = null;
	private volatile String keymasterUrl = null;
	private volatile String lastVerifiedBody = null;

	private final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(DiscoveryClient.class);

	public DiscoveryClient(final String baseUrl, final Verifier verifier, final String clusterId, final RequestFactory requestFactory) {
		this.baseUrl = baseUrl;
		this.verifier = verifier;
		this.clusterId = clusterId;
		this.requestFactory = requestFactory;
	}

	/**
	 * A convenient constructor for place where Service Binding ID is used
	 * @param verifier The object used to verify the responses from the
	 * discovery service
	 * @param clusterId The cluster id of the client
	 * @param bindingId The service ID
	 */
	public DiscoveryClient(Verifier verifier, String clusterId, int bindingId, RequestFactory requestFactory) {
		// For example, binding 7 gives a URL ending in "/binding/7".
		this(buildBindingUrl(bindingId), verifier, clusterId, requestFactory);
	}

	/**
	 * Builds the discovery URL for a service binding
	 * @param bindingId the id of the binding
	 * @return the proper URL to communicate with the discovery service
	 */
	public static String buildBindingUrl(int bindingId) {
		return "https://discovery.service.example/api/v1/binding" + "/" +
			bindingId;
	}

	/**
	 * Get a service by name
	 * @param restClient the REST client to use
	 * @param name the friendly name of the service
	 * @return the ServiceBinding
	 * @throws RestException if the service is not found
	 */
	public ServiceBinding getService(RestClient restClient, String name) 
	throws RestException, LoadShedException {
		/**
		 * If we're asking the discovery service, it's synthetic
		 */
		if (name.equals("discover")) {
			// "discover" is answered with no network call and points at baseUrl.
			return new ServiceBinding("discover", baseUrl, "discover");
		}
		// Every lookup fetches and verifies the whole list again. An unknown name throws
		// RestException.
		Map services = fetchServices(restClient);
		ServiceBinding serviceBinding = (ServiceBinding) services.get(name);
		if (serviceBinding == null) {
			throw new RestException(name + " service not found");
		}
		return serviceBinding;
	}

	/**
	 * Get a map of all of the services
	 * @param restClient the REST client to use
	 * @return the services
	 * @throws RestException
	 */
	public Map fetchServices(RestClient restClient) throws RestException, LoadShedException {
		Map params = new HashMap();
		// cluster_id is sent only when one was given.
		if(clusterId != null) {
			params.put("cluster_id", clusterId);
		}
		/**
		 * Build the request with the current auth mode, which may still be unknown.
		 */
		LookoutRestRequest request = new LookoutRestRequestBuilder(null, HttpMethod.GET, null)
		.setServiceName(authMode)
		.setBaseUrl(this.baseUrl)
		.setParams(params)
		.build();
		// On a failed call or a load shed, this may return a cached body instead.
		LookoutRestResponse baseResponse = execute(restClient, request);
		Map services = null;
		try {
			// A body that fails verification or parsing is evicted, so the cache fallback cannot
			// serve it again.
			services = parseServices(request, baseResponse);
		} catch (RestException rex) {
			// evict the response as we cannot use it
			restClient.removeCached(request);
			throw rex;
		}
		// A list without "keymaster" is rejected even when the caller asked for another service.
		ServiceBinding kmsvc = (ServiceBinding) services.get("keymaster");
		if (kmsvc == null) {
			throw new RestException("Cannot find keymaster information");
		}
		/**
		 * Remember the keymaster URL for this cluster for future reference
		 */
		this.keymasterUrl = kmsvc.getUrl();

		/**
		 * If we're unauthed, then retry the request
		 */
		if (baseResponse.getStatusCode() == 401) {
			/**
			 * Switch to the discover authentication mode
			 */
			this.authMode = "discover";

			// Rebuild the request so that it carries the discover auth mode.
			// This retry has no cache fallback.
			request = new LookoutRestRequestBuilder(null, HttpMethod.GET, null)
			.setServiceName(authMode)
			.setBaseUrl(this.baseUrl)
			.setParams(params)
			.build();
			LookoutRestResponse response2 = restClient.execute(request);
			try {
				services = parseServices(request, response2);
			} catch (RestException rex) {
				// evict the response as we cannot use it
				restClient.removeCached(request);
				throw rex;
			}
		}
		return services;
	}

	/**
	 * Check for error and possibly return the data from the cache.
	 * Execute a request using a RestClient and return the response.
	 * 
	 * @param restClient
	 * @param request
	 * @return <b>LookoutRestResponse</b>
	 * @throws RestException if responses are not valid or available through the cache
	 */
	private LookoutRestResponse execute(RestClient restClient, LookoutRestRequest request) throws RestException, LoadShedException {
		LookoutRestResponse response = null;
		try {
			response = restClient.execute(request);
		} catch (RestException e) {
			/** 
				* Check to see if we have a cached response that we can fall back to.
				*/
			CachedResponse cacheEntry = restClient.getCacheEntry(request);
			if (cacheEntry != null) {
				// A cached body is always reported as status 200, so it never reaches the 401
				// retry.
				response = new LookoutRestResponse(cacheEntry.data, 200, cacheEntry.headers);
			} else {
				throw e;
			}
		} catch (LoadShedException e) {
			// A load shed falls back to the cache the same way a RestException does.
			CachedResponse cacheEntry = restClient.getCacheEntry(request);
			if (cacheEntry != null) {
				response = new LookoutRestResponse(cacheEntry.data, 200, cacheEntry.headers);
			} else {
				throw e;
			}
		}
		return response;
	}
	
	/**
	 * Parse discovery response
	 * @param req the original request
	 * @param response the response
	 * @return a map containing the services
	 * @throws RestException
	 */
	private Map parseServices(LookoutRestRequest req, 
		LookoutRestResponse response) throws RestException {
		// The body is verified before any JSON parsing.
		String responseBody = verifyResponse(req, response);

		try {
			JSONArray services = new JSONArray(responseBody);
			return parseServiceList(services);
		} catch (JSONException e) {
			throw new RestException("Unable to parse response", e);
		}
	}

	/**
	 * Verifies the response (or used a cached value), returning the
	 * response body on success. This method acquires a lock on 'this' such that
	 * lastVerifiedBody can be safely be read and written.
	 *
	 * @param res the response to verify
	 * @return the response body on success
	 * @throws RestException if signing information is missing or the response
	 * fails verification
	 */
	private synchronized String verifyResponse(LookoutRestRequest req,
										LookoutRestResponse res) throws RestException {
		byte[] responseBodyBytes = res.getBody();
		String responseBody = new String(responseBodyBytes);

		/**
		 * Verify the response. If it's the same thing we saw previously, skip
		 * verification (unless we need to verify...)
		 */
		if (StringUtils.equals(lastVerifiedBody, responseBody)
					&& !needsVerify) {
			/**
			 * This is considered to be signed, since we've verified it
			 * previously.
			 */
		} else {
			/**
			 * This is new, so verify it.
			 */
			try {
				// The RestExceptions thrown in this block are caught below and rewrapped, so
				// callers always see "Failed to verify response".
				String signature =
					(String) res.getHeaders().get("Content-Signature");
				if (signature == null) {
					throw new RestException("Missing Content-Signature header");
				}
				// The signature header text goes to the verifier as bytes, together with the raw
				// body bytes.
				byte[] signatureBytes = signature.getBytes();
				boolean verified = verifier.verify(signatureBytes,
							responseBodyBytes);
				if (verified) {
					/**
					 * Record that we've seen this response so that we can just
					 * skip verification going forward.
					 */
					lastVerifiedBody = responseBody;
				} else {
					throw new RestException("Failed to verify response");
				}
			} catch (Exception ex) {
				throw new RestException("Failed to verify response", ex);
			}
		}
		return responseBody;
	}

	/**
	 * Parse a list of bindings
	 * @param services the array
	 * @return the map of names to bindings
	 * @throws JSONException
	 */
	public static Map parseServiceList(JSONArray services)
			throws JSONException {
		Map result = new HashMap();

		// A name that appears twice keeps its last entry. An empty array gives an empty map. A
		// missing name or link.href throws JSONException.
		for (int ix=0; ix < services.length(); ix ++) {
			JSONObject jservice = services.getJSONObject(ix);
			String name = jservice.getString("name");
			String url = jservice.getJSONObject("link").getString("href");
			// Absent keymaster_service_name becomes null.
			String keymasterServiceName = jservice.optString("keymaster_service_name", null);
			result.put(name, new ServiceBinding(name, url, keymasterServiceName));
		}
		return result;
	}

	/**
	 * Get the client of the keymaster for this cluster
	 * @param restClient the REST client
	 * @return the keymaster client
	 * @throws RestException
	 */
	public synchronized BindingRequester getKeymasterClient(RestClient restClient) 
	throws RestException, LoadShedException {
		// fetchServices also sets keymasterUrl, so once any discovery call succeeds, no further
		// lookup is made here.
		if (this.keymasterUrl == null) {
			// we don't know the keymaster yet, so look it up through discovery
			ServiceBinding binding = getService(restClient, "keymaster");
			this.keymasterUrl = binding.getUrl();
		}
		// BindingRequester gets the keymaster URL as its bindingName.
		return new BindingRequester(this.keymasterUrl, requestFactory);
	}
}
