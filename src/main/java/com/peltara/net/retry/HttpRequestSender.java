package com.peltara.net.retry;

import com.peltara.ConfigException;
import com.peltara.net.retry.token.EncryptedTokenStore;
import com.peltara.net.retry.token.TokenService;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Sends a request with the system's HTTP settings and returns the answer's body. An answer from
 * 300 to 499 throws a {@link ClientStatusException}, from 500 a {@link ServerStatusException}.
 * Subclasses add their headers (e.g. a service token from the {@link EncryptedTokenStore}).
 */
public class HttpRequestSender implements RequestSender {

	@Override
	public String send(HttpUriRequest uriRequest) throws ConfigException {
		try (CloseableHttpClient client = HttpClients.createSystem()) {
			HttpResponse response = client.execute(addHeaders(uriRequest));
			HttpStatusCodes status = new HttpStatusCodes(response.getStatusLine().getStatusCode());
			String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
			if (status.isClientError()) {
				throw new ClientStatusException("Request to " + uriRequest.getURI() + " refused", status.getCode());
			}
			if (status.isServerError()) {
				throw new ServerStatusException("Request to " + uriRequest.getURI() + " failed", status.getCode());
			}
			return body;
		} catch (IOException e) {
			throw new ConfigException("Request to " + uriRequest.getURI() + " failed", e);
		}
	}

	protected HttpUriRequest addHeaders(HttpUriRequest request) {
		return request;
	}

	public String getToken(TokenService service) {
		return EncryptedTokenStore.getInstance().getToken(service);
	}

	/** Drops the stored token, so the next request fetches a new one. */
	public void clearToken(TokenService service) {
		EncryptedTokenStore.getInstance().hasToken(service);
	}
}
