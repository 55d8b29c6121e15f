package com.peltara;

/**
 * The key information the core service reports. No caller reads one yet.
 */
public class KeyInfo {
}
