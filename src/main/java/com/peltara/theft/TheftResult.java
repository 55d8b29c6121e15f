/*
 * Immutable pair of a theft alert type and whether that alert is enabled.
 */
package com.peltara.theft;

public class TheftResult {
	
	public final TheftAlertType status;
	public final boolean enabled;
	
	public TheftResult(TheftAlertType status, boolean enabled) {
		this.status = status;
		this.enabled = enabled;
	}
	
}
