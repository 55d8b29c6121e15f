package com.peltara.network.bus.flags;

/**
 * Flag
 */
public class Flag {
	private final boolean enabled;

	/**
	 * The value is fixed at construction.
	 */
	public Flag(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Gets whether or not this library is enabled
	 * @return
	 */
	public boolean getEnabled() {
		return enabled;
	}
}
