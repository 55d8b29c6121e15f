package com.peltara.utils;

/**
 * The logger of the utils classes that log through the logging library.
 */
final class UtilsLogger {
    static final org.a.b_2 LOG = org.a.c.a(UtilsLogger.class);
}
