package com.peltara.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class PinnedSocketFactory extends SSLSocketFactory {
    /**
     * Runs after the parent constructor and before the init call below.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public PinnedSocketFactory( final KeyStore truststore ) throws 
        NoSuchAlgorithmException, 
        KeyManagementException, 
        KeyStoreException, 
        UnrecoverableKeyException { 
        // Both createSocket overrides use this class's TLS context, not the parent's.
        super( truststore ); 
        // Use the platform's default trust managers
        sslContext.init( null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
