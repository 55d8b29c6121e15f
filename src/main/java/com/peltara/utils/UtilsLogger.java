package com.peltara.utils;

/**
 * The logger of the utils classes that log through the logging library.
 */
final class UtilsLogger {
    static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(UtilsLogger.class);
}
