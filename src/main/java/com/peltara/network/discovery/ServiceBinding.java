/*
 * Immutable holder for one discovered service: its name, URL and keymaster service name.
 */
package com.peltara.network.discovery;

/**
 * Simple object representing a service binding (name and url)
 */
public class ServiceBinding {

	private final String name;
	private final String url;
	private final String keymasterServiceName;

	public ServiceBinding(String name, String url, String keymasterServiceName) {
		this.name = name;
		this.url = url;
		this.keymasterServiceName = keymasterServiceName;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Null when built from a discovery entry lacking keymaster_service_name.
	 */
	public String getKeymasterServiceName() {
		return keymasterServiceName;
	}
}
