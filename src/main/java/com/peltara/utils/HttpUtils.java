package com.peltara.utils;

import com.peltara.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Plain HTTP(S) exchanges with a host.
 */
public class HttpUtils
{
    private static final int TIMEOUT_MS = 30000;

    private static HttpUtils instance;

    public static synchronized HttpUtils getInstance()
    {
        if ( instance == null )
            instance = new HttpUtils();
        return instance;
    }

    /**
     * Sends the body (POST, or a GET without it) and returns the answer's body, an error answer's
     * too; null when no answer came in the given number of tries. With trustAll the connection
     * uses this class's own trust manager and host name check.
     */
    public byte[] httpRequest( String host, int port, String path, String contentType, String accept,
        byte[] body, boolean secure, boolean trustAll, int tries, boolean post )
    {
        for ( int attempt = 1; attempt <= tries; attempt++ )
        {
            HttpURLConnection connection = null;
            try
            {
                URL url = new URL( secure ? "https" : "http", host, port, path );
                connection = (HttpURLConnection) url.openConnection();
                if ( secure && trustAll )
                {
                    SSLContext context = SSLContext.getInstance( "TLS" );
                    context.init( null, new TrustManager[] { new TrustAllManager( this ) }, null );
                    ( (HttpsURLConnection) connection ).setSSLSocketFactory( context.getSocketFactory() );
                    ( (HttpsURLConnection) connection ).setHostnameVerifier( new AllowAllHostnameVerifier( this ) );
                }
                connection.setConnectTimeout( TIMEOUT_MS );
                connection.setReadTimeout( TIMEOUT_MS );
                connection.setRequestProperty( "Content-Type", contentType );
                connection.setRequestProperty( "Accept", accept );
                if ( post )
                {
                    connection.setRequestMethod( "POST" );
                    connection.setDoOutput( true );
                    OutputStream out = connection.getOutputStream();
                    out.write( body );
                    out.close();
                }
                InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream()
                    : connection.getInputStream();
                return in == null ? null : readAll( in );
            }
            catch ( IOException e )
            {
                AppLogger.logWarn( "HTTP request to " + host + path + " failed (try " + attempt + ")", e );
            }
            catch ( GeneralSecurityException e )
            {
                AppLogger.logError( "No TLS context for " + host, e );
                return null;
            }
            finally
            {
                if ( connection != null )
                    connection.disconnect();
            }
        }
        return null;
    }

    private static byte[] readAll( InputStream in ) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for ( int n; ( n = in.read( buffer ) ) != -1; )
            bytes.write( buffer, 0, n );
        in.close();
        return bytes.toByteArray();
    }
}
