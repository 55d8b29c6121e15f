package com.peltara.analytics2;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records analytics events, with their properties as JSON, in the core service's event log.
 */
public class AnalyticsProviderImpl implements AnalyticsProvider {

    @Override
    public void logEvent(String event, JSONObject props) {
        try {
            AppServices.getCoreService().recordEvent(event, System.currentTimeMillis(), String.valueOf(props));
        } catch (ConfigException e) {
            AppLogger.logError("Unable to record analytics event " + event, e);
        }
    }

    /**
     * The strings are name and value pairs, e.g. logEvent("Scan", "count", "3").
     */
    @Override
    public void logEvent(String event, String... param) {
        JSONObject props = new JSONObject();
        try {
            for (int i = 0; i + 1 < param.length; i += 2) {
                props.put(param[i], param[i + 1]);
            }
        } catch (JSONException e) {
            AppLogger.logError("Bad analytics property for " + event, e);
        }
        logEvent(event, props);
    }
}
