package com.peltara;

import android.util.Log;

/**
 * Severity counts up with verbosity, from ERR at 1 to VERB at 5; logPriority is the android Log
 * priority used for console output, and INFO and NORM share Log.INFO.
 */
public enum LogLevel {
    /// <summary>
    /// Verbose messages are "really" chatty
    /// </summary>
    VERB(5, Log.DEBUG),
    /// <summary>
    /// Messages used in Debugging, etc
    /// </summary>
    INFO(4, Log.INFO),
    /// <summary>
    /// Standard messages
    /// </summary>
    NORM(3, Log.INFO),
    /// <summary>
    /// Warnings
    /// </summary>
    WARN(2, Log.WARN),
    /// <summary>
    /// Errors
    /// </summary>
    ERR(1, Log.ERROR),
    /// <summary>
    /// Essentially "no log"
    /// </summary>
    OFF(0, -1);

    final int severity;
    final int logPriority;

    LogLevel(int severity, int logPriority) {
        this.severity = severity;
        this.logPriority = logPriority;
    }

}
