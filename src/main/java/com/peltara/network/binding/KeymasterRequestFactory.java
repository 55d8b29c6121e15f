package com.peltara.network.binding;

import com.peltara.network.HttpMethod;
import com.peltara.network.LookoutRestRequest;
import com.peltara.network.LookoutRestRequestBuilder;
import com.peltara.network.LookoutRestResponse;
import com.peltara.network.RestException;
import com.peltara.registration.RegistrationClient;
import com.peltara.registration.RegistrationResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the keymaster for a service token: GET [keymaster URL]/[token name], authenticated by the
 * access token of the device's registration. The answer is {"token": ...}.
 */
public class KeymasterRequestFactory extends RequestFactory {

	@Override
	public LookoutRestRequest createRequest(String bindingUrl, String serviceName) {
		Map headers = new HashMap();
		RegistrationResult registration = RegistrationClient.getSavedResult();
		if (registration != null) {
			headers.put("Auth-Token", registration.getAccessToken());
		}
		return new LookoutRestRequestBuilder("/" + serviceName, HttpMethod.GET, null)
				.setBaseUrl(bindingUrl)
				.setHeaders(headers)
				.build();
	}

	@Override
	public String parseResponse(LookoutRestResponse response, String bindingName) throws RestException {
		if (response.getStatusCode() != 200) {
			throw new RestException("Keymaster refused the " + bindingName + " token: " + response.getStatusCode());
		}
		try {
			return new JSONObject(new String(response.getBody(), "UTF-8")).getString("token");
		} catch (JSONException | java.io.UnsupportedEncodingException e) {
			throw new RestException("Unreadable keymaster answer", e);
		}
	}
}
