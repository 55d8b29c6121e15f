package com.peltara.net.retry.token;

/**
 * Interface for callbacks to the remote method called to retrieve an access token.
 */
public interface RemoteTokenSource {
    /**
     * Request the remote token source to provide a token.
     *
     * @return The access token, or null
     */
    public String fetchToken();
}
