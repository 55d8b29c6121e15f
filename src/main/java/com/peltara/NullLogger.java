package com.peltara;

/**
 * Error reporter that discards every report, including null arguments.
 */
public class NullLogger
    implements ErrorReporter
{

    public NullLogger()
    {
    }

    /**
     * Intentionally empty.
     */
    public void reportError(String s, Throwable throwable)
    {
    }
}
