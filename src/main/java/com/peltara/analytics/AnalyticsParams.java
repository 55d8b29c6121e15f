package com.peltara.analytics;

/**
 * The label sent with an analytics event.
 */
public class AnalyticsParams {

    private final String label;

    private AnalyticsParams(String label) {
        this.label = label;
    }

    public static AnalyticsParams create(String label) {
        return new AnalyticsParams(label);
    }

    @Override
    public String toString() {
        return label;
    }
}
