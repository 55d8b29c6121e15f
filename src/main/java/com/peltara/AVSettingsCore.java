package com.peltara;

/**
 * The antivirus settings the core service keeps.
 */
public class AVSettingsCore {

    final boolean mtnEnabled;

    public AVSettingsCore(boolean mtnEnabled) {
        this.mtnEnabled = mtnEnabled;
    }

    public boolean isMTNEnabled() {
        return mtnEnabled;
    }
}
