package com.peltara.analytics2;

import org.json.JSONObject;

/**
 * Tracks analytics events.
 */
public interface AnalyticsProvider {

    /**
     * Properties can be passed as a JSON object or as a list of strings.
     */
    void track(String event, JSONObject props);

    void track(String event, String... param);

}
