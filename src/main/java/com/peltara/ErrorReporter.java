package com.peltara;

/**
 * An error reporter interface for debug builds.
 */
public interface ErrorReporter {

    /**
     * AppLogger calls this for every ERR message in debug builds; t may be null.
     */
    void reportError(String summary, Throwable t);
}
