package com.peltara.feature;

/**
 * Answers whether this device has a feature flag on. A flag's override counts while it is active;
 * otherwise the flag decides for itself.
 */
public class FeatureManager {

    private static final FeatureManager INSTANCE = new FeatureManager();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(FeatureFlag flag) {
        return flag.isOverrideActive() ? flag.isBelongs() : flag.belongs();
    }
}
