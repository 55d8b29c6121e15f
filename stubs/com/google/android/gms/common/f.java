// Stand-in for the Google Play services availability check (GooglePlayServicesUtil's
// isGooglePlayServicesAvailable, under its obfuscated name). This build carries no Play
// services, so the answer is always SERVICE_MISSING.
package com.google.android.gms.common;

import android.content.Context;

public class f {

    /** 0 would mean success; 1 is SERVICE_MISSING. */
    public static int a(Context context) {
        return 1;
    }
}
