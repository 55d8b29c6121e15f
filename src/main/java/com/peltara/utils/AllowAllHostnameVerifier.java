/*
 * Holds an HttpUtils reference and answers each hostname check by handing the hostname and SSL
 * session to the default HttpsURLConnection verifier, so it accepts exactly the hosts that
 * verifier accepts and rejects the rest.
 */
package com.peltara.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier
{

    final HttpUtils                          utils;

    AllowAllHostnameVerifier( final HttpUtils utils )
    {
        this.utils = utils;
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.net.ssl.HostnameVerifier#verify(java.lang.String,
     * javax.net.ssl.SSLSession)
     */
    @Override
    public boolean verify(
        final String hostname,
        final SSLSession session )
    {
        // Delegate to the platform's default hostname check
        return HttpsURLConnection.getDefaultHostnameVerifier().verify( hostname, session );
    }

}
