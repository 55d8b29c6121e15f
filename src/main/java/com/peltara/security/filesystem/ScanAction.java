package com.peltara.security.filesystem;

/**
 * What to do with a path in a scan plan.
 */
public enum ScanAction
{
    /**
     * statusOf returns null, neither of these, for paths outside every entry.
     */
    IGNORE,
    SCAN
}
