/*
 * Extends CacheCallback with a callback taking a frequency and message.
 */
package com.peltara.security;

import com.peltara.utils.CacheCallback;

public interface EventListener extends CacheCallback {
	public void onEvent(long frequency, String message);
}
