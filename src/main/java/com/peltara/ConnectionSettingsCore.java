package com.peltara;

/**
 * The connection settings handed to the core service. No caller sets one yet.
 */
public class ConnectionSettingsCore {
}
