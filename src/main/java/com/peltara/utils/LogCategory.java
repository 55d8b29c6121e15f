/*
 * Log categories whose toString gives a lowercase name, e.g. Events prints as events.
 */
package com.peltara.utils;

/**
 * Enumeration of log categories.
 */
public enum LogCategory {
    Main("main"),
    Events("events"),
    Radio("radio"),
    System("system");

    private final String _s;

    private LogCategory(final String s) {
        _s = s;
    }

    @Override
    public String toString() {
        return _s;
    }
}
