package com.peltara.feature;

import com.peltara.preload.PremiumPrefs;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The feature flags a carrier preload turns on. A preload build sets a preload flag named after
 * each partner feature it carries; debug overrides add and remove flags at run time.
 */
public class PreloadFeatureState {

    private static PreloadFeatureState instance;

    private final Set<FeatureFlag> enabledFeatures = Collections.synchronizedSet(new HashSet<FeatureFlag>());

    public static synchronized PreloadFeatureState getInstance() {
        if (instance == null) {
            instance = new PreloadFeatureState(PremiumPrefs.getInstance());
        }
        return instance;
    }

    PreloadFeatureState(PremiumPrefs prefs) {
        if (prefs.isPreloadedDevice()) {
            for (FeatureFlag flag : FeatureFlag.PARTNER_FEATURES) {
                if (prefs.hasPreloadFlag(flag.getName())) {
                    enabledFeatures.add(flag);
                }
            }
        }
    }

    public Set<FeatureFlag> getEnabledFeatures() {
        return enabledFeatures;
    }

    /**
     * The partner prompt belongs to preloaded devices that carry one of the partner features.
     */
    public boolean shouldShowPrompt() {
        if (!PremiumPrefs.getInstance().isPreloadedDevice()) {
            return false;
        }
        for (FeatureFlag flag : FeatureFlag.PARTNER_FEATURES) {
            if (enabledFeatures.contains(flag)) {
                return true;
            }
        }
        return false;
    }
}
