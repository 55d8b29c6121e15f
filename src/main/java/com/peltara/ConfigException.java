/*
 * Checked exception for configuration failures; ContactStats catches it from getRecordCount, logs
 * it and reports zero contacts.
 */
package com.peltara;

public class ConfigException extends Exception {
    public ConfigException() {
        super();
    }
    public ConfigException(String message) {
        super(message);
    }
    public ConfigException(Throwable cause) {
        super(cause);
    }
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
