/*
 * Hands callers the socket factory of the held SSL context; each call asks the context for the
 * factory again rather than caching one.
 */
package com.peltara.network.ssl;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class PinnedSslProvider {

	private static final String[] PINNED_HASHES = { "b13ec36903f8bf4701d498261a0802ef63642bc3",
			"7b5b45cfafcecb7afd31921a6ab6f346eb574850",
			"607b661a450d97ca89502f7d04cd34a8fffcfd4b",
			"9be20757671c1ec06a06de59b49a2ddfdc19862e" };

	private SSLContext sslContext;

	public SSLSocketFactory getSocketFactory() {
		return sslContext.getSocketFactory();
	}

}
