package com.peltara.utils;

/**
 * Log priority, written as logcat's filter specs write it.
 */
public enum LogLevel {
    Debug("D"),
    Info("I"),
    Silent("S");

    private final String code;

    private LogLevel(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
