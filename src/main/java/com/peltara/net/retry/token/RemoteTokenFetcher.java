package com.peltara.net.retry.token;

import com.peltara.ConfigException;
import com.peltara.DeviceLocator;

/**
 * Gets a token for a service scope from the keymaster, through the app's REST client, and keeps
 * it in the {@link EncryptedTokenStore}.
 */
public class RemoteTokenFetcher implements RemoteTokenSource {
	private final TokenService service;

	public RemoteTokenFetcher(TokenService service) {
		this.service = service;
	}

	@Override
	public String fetchToken() {
		String token = DeviceLocator.getRestClient().getAuthToken(service.getPath());
		if (token != null) {
			try {
				EncryptedTokenStore.getInstance().putToken(service, token);
			} catch (ConfigException e) {
				// The token still serves this request; it is fetched again next time.
			}
		}
		return token;
	}
}
