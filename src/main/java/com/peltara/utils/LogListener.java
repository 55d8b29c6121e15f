package com.peltara.utils;

/**
 * Takes the log lines LogCollector reads.
 */
public interface LogListener {
    void onLogLine(String tag, String message);
}
