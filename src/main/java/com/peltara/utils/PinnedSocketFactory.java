/*
 * Apache SSLSocketFactory whose sockets come from a TLS SSLContext set up with trust managers
 * built from the given key store, so server certificates are judged against that store. The
 * layered createSocket wraps an existing socket and runs the inherited hostname verifier before
 * handing it back.
 */
package com.peltara.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class PinnedSocketFactory extends SSLSocketFactory {
    /**
     * Field initialisers run after super(truststore) returns, so this context exists when the
     * constructor body initialises it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public PinnedSocketFactory( final KeyStore truststore ) throws 
        NoSuchAlgorithmException, 
        KeyManagementException, 
        KeyStoreException, 
        UnrecoverableKeyException { 
        super( truststore ); 
        // Use trust managers built from the given trust store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
        tmf.init( truststore );
        sslContext.init( null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The Apache verifier throws an IOException on a hostname mismatch, and then the socket is
        // not returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
