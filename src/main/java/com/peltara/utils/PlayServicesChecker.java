package com.peltara.utils;

import android.content.Context;

/**
 * Class for determining if Google Play Services is available. The check is wrapped in a class
 * so that {@linkplain #isAvailable(Context)} can be stubbed to return test data.
 */
public class PlayServicesChecker {

    public boolean isAvailable(Context context) {
        // Only a result of exactly 0 counts as available.
        return com.google.android.gms.common.f.a(context) == 0;
    }

}
