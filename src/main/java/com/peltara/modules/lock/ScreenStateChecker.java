package com.peltara.modules.lock;

import android.content.Context;
import android.os.PowerManager;

public class ScreenStateChecker {

    /**
     * check if the screen is on.
     * 
     * @param context
     *        A context object.
     * @return true if screen is on.
     */
    @SuppressWarnings("deprecation")
    public boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Uses the deprecated PowerManager.isScreenOn, which is why the deprecation warning is
        // suppressed.
        return powerManager.isScreenOn();
    }
}
