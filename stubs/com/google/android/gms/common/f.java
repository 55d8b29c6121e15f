// Stand-in for the Google Play services availability check (GooglePlayServicesUtil's
// isGooglePlayServicesAvailable, under its obfuscated name). It answers as the device decides:
// SUCCESS when the Play services package, com.google.android.gms, is installed, SERVICE_MISSING
// when it isn't.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class f {

    /** 0 is SUCCESS; 1 is SERVICE_MISSING. */
    public static int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
