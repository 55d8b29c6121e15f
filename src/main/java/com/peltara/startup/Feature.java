/*
 * Named features, each with a lowercase label that toString returns instead of the constant name,
 * so LOCK_CAM gives lock_cam.
 */
package com.peltara.startup;

public enum Feature
{
	SAFE_BROWSING("safe_browsing"),
	LOCK_CAM("lock_cam"),
	SIGNAL_FLARE("signal_flare"),
	SECURITY_MONITORING_SCAN("security_monitoring_scan"),
	DEVICE_ADMIN("device_admin"),
	THEFT_ALERTS("theft_alerts");

	private final String label;
	
	private Feature(String label) {
		this.label = label;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
