package com.peltara.net.retry.token;

import com.peltara.ConfigException;

/**
 * Interface for an object that provides access tokens for the services.
 */
public interface TokenStore {

	/**
	 * Retrieves a token from the token store for the service specified,
	 * and authenticates with the remote source if needed.
	 *
	 * @param tokenService The tokenService name to be retrieved for
	 * @return The valid access token, or null
	 */
	public String getToken(TokenService tokenService);

	/**
	 * Removes the stored token for the given service, if there is one.
	 *
	 * @return true if a stored token was removed.
	 */
	public boolean hasToken(TokenService tokenService);

	/**
	 * Puts a token in the secure token store after encoding it
	 *
	 * @param tokenService The token service to make token for
	 * @param token        The token
	 * @throws com.peltara.ConfigException if the put fails.
	 */
	public void putToken(TokenService tokenService, String token) throws ConfigException;

}
