/*
 * X509 trust manager holding an HttpUtils reference whose server check hands the chain to the
 * first X509TrustManager from a default-algorithm factory initialised with a null key store. Setup
 * failures and a factory with no X509 manager both surface as CertificateException, so the chain
 * is rejected in those cases.
 */
package com.peltara.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager
{

    final HttpUtils                   utils;

    TrustAllManager( final HttpUtils utils )
    {
        this.utils = utils;
    }

    /*
     * (non-Javadoc)
     * @see
     * javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert
     * .X509Certificate[], java.lang.String)
     */
    @Override
    public void checkClientTrusted(
        final X509Certificate[] chain,
        final String authType ) throws CertificateException
    {}

    /*
     * (non-Javadoc)
     * @see
     * javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert
     * .X509Certificate[], java.lang.String)
     */
    @Override
    public void checkServerTrusted(
        final X509Certificate[] chain,
        final String authType ) throws CertificateException
    {
        // Validate the server chain against the platform's default trust store
        TrustManager[] managers;
        try
        {
            // A new factory and new managers are created on each call rather than kept between
            // calls.
            TrustManagerFactory factory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
            factory.init( (KeyStore) null );
            managers = factory.getTrustManagers();
        }
        catch ( NoSuchAlgorithmException e )
        {
            // Wrapping setup errors keeps the declared exception type, so a missing algorithm or
            // an unreadable store rejects the chain instead of passing it.
            throw new CertificateException( e );
        }
        catch ( KeyStoreException e )
        {
            throw new CertificateException( e );
        }
        // Only the first X509TrustManager is consulted; its checkServerTrusted throws on a
        // rejected chain, and a normal return accepts it.
        for ( TrustManager manager : managers )
        {
            if ( manager instanceof X509TrustManager )
            {
                ( (X509TrustManager) manager ).checkServerTrusted( chain, authType );
                return;
            }
        }
        // Reaching here means the factory offered no X509 manager, and the chain is rejected.
        throw new CertificateException( "No default X509TrustManager available" );
    }

    /*
     * (non-Javadoc)
     * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
     */
    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }

}
