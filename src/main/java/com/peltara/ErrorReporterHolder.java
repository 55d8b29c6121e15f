package com.peltara;

/**
 * Container and holder for ErrorReporter.
 */
public class ErrorReporterHolder {

    /**
     * Starts as a NullLogger instance, so reporting works before setReporter is called; volatile
     * so a replacement is seen across threads.
     */
    private static volatile ErrorReporter reporter = new NullLogger();

    /**
     * Get the current ErrorReporter instance.
     * @return The current ErrorReporter.
     */
    public static ErrorReporter getReporter() {
        return reporter;
    }

    /**
     * Set the ErrorReporter instance to use.
     * @param rep The new ErrorReporter instance.
     */
    public static void setReporter(ErrorReporter rep) {
        reporter = rep;
    }

}
