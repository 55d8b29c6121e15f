package com.peltara.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import javax.net.ssl.HttpsURLConnection;

/**
 * Fills in HttpsURLConnection's default socket factory before any test, so that the app's start,
 * which talks to the network at once, can't fill it in late, over the one the backend stand-in
 * sets (surefire runs this listener, see pom.xml).
 */
public class HttpsDefaults extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
