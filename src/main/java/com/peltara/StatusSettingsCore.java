package com.peltara;

/**
 * The status settings of the core service. No caller reads a setting yet.
 */
public class StatusSettingsCore {
}
