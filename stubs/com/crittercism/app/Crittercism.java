// Stand-in for the Crittercism crash-reporting SDK. It sends nothing anywhere: reports and
// breadcrumbs go to the platform log only.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {

    private static final String TAG = "Crittercism";

    /** Initializes the agent for the app id. */
    public static void a(Context context, String appId, CrittercismConfig config) {
        Log.i(TAG, "initialized for app " + appId);
    }

    /** Sets the user name attached to reports; with no reports sent, it is not kept or logged. */
    public static void a(String userName) {
        Log.i(TAG, "user name set");
    }

    /** Reports a handled exception. */
    public static void a(Throwable error) {
        Log.w(TAG, "handled exception", error);
    }

    /** Leaves a breadcrumb. */
    public static void b(String breadcrumb) {
        Log.i(TAG, "breadcrumb: " + breadcrumb);
    }
}
