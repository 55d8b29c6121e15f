package com.peltara.theft;

/**
 * The events that raise a theft alert. A failed unlock is seen only with device admin on.
 */
public enum TheftAlertType {
	INVALID_PASSWORD,
	SIM_CHANGE,
	AIRPLANE_MODE,
	SHUTDOWN
}
