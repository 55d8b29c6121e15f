package com.peltara.utils;

/**
 * A logcat filter spec: the lines of a tag at a level and above, e.g. "ActivityManager:I".
 */
public class LogFilter {
    private final String tag;
    private final LogLevel level;

    public LogFilter(String tag, LogLevel level) {
        this.tag = tag;
        this.level = level;
    }

    @Override
    public String toString() {
        return tag + ":" + level;
    }
}
