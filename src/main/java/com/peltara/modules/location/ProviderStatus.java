/*
 * The three provider states: enabled, disabled and unavailable.
 */
package com.peltara.modules.location;

public enum ProviderStatus {
    ENABLED, DISABLED, UNAVAILABLE
}
