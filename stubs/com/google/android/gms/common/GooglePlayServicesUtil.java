// Stand-in for Google Play services' GooglePlayServicesUtil: the error resolution intent for
// an availability error code, built from plain platform intents.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class GooglePlayServicesUtil {

    private static final String PACKAGE = "com.google.android.gms";

    /**
     * Missing (1), update required (2) and invalid (9) open the store page of Play services,
     * disabled (3) opens its app settings; any other code has no resolution and gives null.
     */
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        Intent intent;
        switch (errorCode) {
            case 1:
            case 2:
            case 9:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
                break;
            case 3:
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE));
                break;
            default:
                return null;
        }
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
