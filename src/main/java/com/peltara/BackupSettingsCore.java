package com.peltara;

/**
 * The backup settings of the core service. No caller reads a setting yet.
 */
public class BackupSettingsCore {
}
