/*
 * Marker type with no methods for callbacks that receive cache load results.
 */
package com.peltara.utils;

public interface CacheCallback {
}
