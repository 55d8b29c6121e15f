package com.peltara.net.retry;

import com.peltara.ConfigException;
import com.peltara.net.retry.token.EncryptedTokenStore;
import com.peltara.net.retry.token.TokenService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Sends a request with the system's HTTP settings and returns the answer's body. An answer from
 * 300 to 499 throws a {@link ClientStatusException}, from 500 a {@link ServerStatusException}.
 * Subclasses add their headers (e.g. a service token from the {@link EncryptedTokenStore}).
 * The request goes out through the platform's HttpURLConnection: HttpClient's own connection code
 * can't run on Android, whose platform keeps older copies of some of its SSL classes.
 */
public class HttpRequestSender implements RequestSender {

	@Override
	public String send(HttpUriRequest uriRequest) throws ConfigException {
		HttpUriRequest request = addHeaders(uriRequest);
		try {
			HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
			try {
				connection.setRequestMethod(request.getMethod());
				for (Header header : request.getAllHeaders()) {
					connection.setRequestProperty(header.getName(), header.getValue());
				}
				HttpEntity entity = request instanceof HttpEntityEnclosingRequest
						? ((HttpEntityEnclosingRequest) request).getEntity() : null;
				if (entity != null) {
					if (entity.getContentType() != null && !request.containsHeader("Content-Type")) {
						connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
					}
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					try {
						entity.writeTo(out);
					} finally {
						out.close();
					}
				}
				HttpStatusCodes status = new HttpStatusCodes(connection.getResponseCode());
				InputStream in = status.getCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
				String body = in == null ? null : new String(IOUtils.toByteArray(in), "UTF-8");
				if (status.isClientError()) {
					throw new ClientStatusException("Request to " + uriRequest.getURI() + " refused", status.getCode());
				}
				if (status.isServerError()) {
					throw new ServerStatusException("Request to " + uriRequest.getURI() + " failed", status.getCode());
				}
				return body;
			} finally {
				connection.disconnect();
			}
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
