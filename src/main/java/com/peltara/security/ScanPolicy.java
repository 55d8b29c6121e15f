package com.peltara.security;

import org.apache.tika.mime.MediaType;

import java.util.List;

/**
 * Which file types are scanned: those the scan profile detects (packages, archives, DEX and ELF
 * files).
 */
public class ScanPolicy {

    private static ScanPolicy instance;

    private final List types;

    public static synchronized ScanPolicy getInstance() {
        if (instance == null) {
            instance = new ScanPolicy(ScanProfile.getInstance().getMediaTypes());
        }
        return instance;
    }

    ScanPolicy(List types) {
        this.types = types;
    }

    public boolean shouldScan(MediaType type) {
        return type != null && types.contains(type);
    }
}
