package com.peltara;

/**
 * The backup settings of the core service: whether the user lets the daily backup run.
 */
public class BackupSettingsCore {

    final boolean enabled;

    public BackupSettingsCore(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
