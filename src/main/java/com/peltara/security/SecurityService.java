package com.peltara.security;

import com.peltara.assessment.ScanContext;

import java.util.concurrent.locks.Lock;

/**
 * Scans outside the security scanner's own runs (text items such as incoming messages) through
 * that scanner: its processors, its policy and its lock.
 */
public class SecurityService {

    private static final SecurityService instance = new SecurityService();

    public static SecurityService getInstance() {
        return instance;
    }

    /**
     * Makes sure the scanner exists, with the stored policy's task when there is one.
     */
    public void prepare() {
        ScanManager.getInstance();
    }

    /**
     * A context holding only the scanner's processors by resource type.
     */
    public ScanContext newScanContext() {
        return ScanManager.getInstance().createBaseContext();
    }

    /**
     * The lock the scanner holds while it scans.
     */
    public Lock getScanLock() {
        return ScanManager.getInstance().getLock();
    }
}
