package com.peltara.security.safebrowsing.lookup;

import java.net.UnknownHostException;

import org.b.a.cc;

public class ResolverFactory {

    /**
     * Each call returns a new resolver configured the same way, and nothing is shared between
     * calls.
     */
    public cc createResolver() throws UnknownHostException {
        cc resolver = new cc();
        resolver.a(false);
        resolver.a(53);
        resolver.b(5);
        return resolver;
    }
}
