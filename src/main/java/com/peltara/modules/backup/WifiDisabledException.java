package com.peltara.modules.backup;

/**
 * Backup is set to use Wi-Fi only and the device is not on Wi-Fi.
 */
public class WifiDisabledException extends Exception {
	public WifiDisabledException(String detailMessage) {
		super(detailMessage);
	}
}
