package com.peltara.analytics;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.ConfigException;
import com.peltara.analytics2.AnalyticsProvider;
import com.peltara.analytics2.AnalyticsProviderImpl;

/**
 * The app's analytics tracker: events go to the core service's event log, and flush writes them
 * to the device.
 */
public class ActivationListener {

    private static ActivationListener instance;

    private final AnalyticsProvider provider = new AnalyticsProviderImpl();

    public static synchronized ActivationListener getInstance() {
        if (instance == null) {
            instance = new ActivationListener();
        }
        return instance;
    }

    /**
     * The strings after the event name are property name and value pairs.
     */
    public void track(String event, String... properties) {
        provider.logEvent(event, properties);
    }

    public void trackEvent(String event, Object value) {
        provider.logEvent(event, "value", String.valueOf(value));
    }

    public void trackEvent(String event, String name, Object value) {
        provider.logEvent(event, name, String.valueOf(value));
    }

    /**
     * Called when a server feature flag was applied.
     */
    public void onFeatureChanged() {
        track("FeatureChanged");
    }

    public void flush() {
        try {
            AppServices.getCoreService().flush();
        } catch (ConfigException e) {
            AppLogger.logError("Unable to flush analytics events", e);
        }
    }
}
