/*
 * Creates a dnsjava SimpleResolver for the system's default server, freshly built on each call.
 */
package com.peltara.security.safebrowsing.lookup;

import java.net.UnknownHostException;

import org.xbill.DNS.SimpleResolver;

public class ResolverFactory {

    public SimpleResolver createResolver() throws UnknownHostException {
        SimpleResolver resolver = new SimpleResolver();
        // Plain UDP queries to port 53, with the timeout in whole seconds.
        resolver.setTCP(false);
        resolver.setPort(53);
        resolver.setTimeout(5);
        return resolver;
    }
}
