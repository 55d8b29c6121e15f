/*
 * Declares the analytics sink, which logs named events with either JSON properties or string
 * parameters.
 */
package com.peltara.analytics2;

import org.json.JSONObject;

/**
 * Tracks analytics events.
 */
public interface AnalyticsProvider {

    void logEvent(String event, JSONObject props);

    void logEvent(String event, String... param);

}
