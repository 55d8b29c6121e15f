package com.peltara.network.bus.flags;

public class ClientFlags {
	private final boolean enabled;
	private final boolean verbose;

	/**
	 * Both values are fixed at construction.
	 */
	public ClientFlags(boolean enabled, boolean verbose) {
		this.enabled = enabled;
		this.verbose = verbose;
	}

	/**
	 * Gets whether or not this library is enabled
	 * @return
	 */
	public boolean getEnabled() {
		return enabled;
	}
}
