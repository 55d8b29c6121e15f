package com.peltara.utils;

import com.peltara.preload.PremiumPrefs;

/**
 * The carrier opt-out state the app has recorded: the activation SMS found in the inbox and the
 * carrier's retail premium status.
 */
public class SprintStateManager {

    private static SprintStateManager instance;

    public static synchronized SprintStateManager getInstance() {
        if (instance == null) {
            instance = new SprintStateManager();
        }
        return instance;
    }

    /**
     * Forgets the recorded opt-out state.
     */
    public void reset() {
        PremiumPrefs.getInstance().getSharedPreferences2().edit()
                .remove("sprintSmsFound")
                .remove("sprintRetailPremiumStatus")
                .commit();
    }
}
