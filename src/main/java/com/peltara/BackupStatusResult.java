package com.peltara;

/**
 * The backup status the core service reports. No caller reads one yet.
 */
public class BackupStatusResult {
}
