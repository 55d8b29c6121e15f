/*
 * Shares one default MainThreadBus and lazily creates, then reuses, one MainThreadBus per name.
 */
package com.peltara.network.bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusProvider {
	private static final com.d.a.b_2 defaultBus = new MainThreadBus();
	private static final Map busesByName = new ConcurrentHashMap();

	public static com.d.a.b_2 getDefaultBus() {
		return defaultBus;
	}

	/**
	 * Synchronized so concurrent first lookups of a name can't create two buses.
	 */
	public static synchronized com.d.a.b_2 getBus(String name) {
		if (!busesByName.containsKey(name)) {
			busesByName.put(name, new MainThreadBus());
		}
		return (com.d.a.b_2) busesByName.get(name);
	}
}
