package com.peltara.utils;

import com.peltara.AppServices;
import com.peltara.ConfigException;

/**
 * The anti-virus settings, as the core service keeps them.
 */
public class AvSettings {

    private static final org.a.b_2 LOG = org.a.c.a(AvSettings.class);

    private static final AvSettings instance = new AvSettings();

    public static AvSettings getInstance() {
        return instance;
    }

    /**
     * Whether installed apps are reported to the app-metadata service; false when the settings
     * can't be read.
     */
    public boolean isMetadataSyncEnabled() {
        try {
            return AppServices.getInstance().getAvSettings().isMTNEnabled();
        } catch (ConfigException e) {
            LOG.c("Anti-virus settings unavailable");
            return false;
        }
    }
}
