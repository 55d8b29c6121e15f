/*
 * Flips a device setting by sending an ordered broadcast to the settings widget provider, then
 * blocks until a ToggleResponseReceiver notifies or ten seconds pass. ensureBackgroundDataOff
 * reads the background data setting, toggles only on a mismatch, and reads it again to report
 * whether the change took hold.
 */
package com.peltara.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

/**
 * Utility to toggle the background data setting of the device through the settings widget.
 */
public class BackgroundDataToggle
{
    /**
     * Toggles setting given by Settings Widget uri (2 is background data toggle)
     *
     * @param c
     * @param uri
     */
    public static void toggleSetting(Context c, String uri)
    {
        Intent modifyIntent = new Intent();
        modifyIntent.setClassName("com.android.settings",
            "com.android.settings.widget.SettingsAppWidgetProvider");
        modifyIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        modifyIntent.setData(Uri.parse(uri));

        // The receiver is both the ordered broadcast's final receiver and the lock waited on
        // below; its onReceive calls notifyAll on itself.
        ToggleResponseReceiver toggleResponseReceiver = new ToggleResponseReceiver();
        c.sendOrderedBroadcast(modifyIntent, null, toggleResponseReceiver, null, -1,
            null, null);

        try
        {
            synchronized (toggleResponseReceiver)
            {
                // wait returns on notify or on timeout without saying which, so both cases return
                // the same way.
                toggleResponseReceiver.wait(10000);
            }
        }
        catch (InterruptedException ie)
        {
            UtilsLogger.LOG.warn("Toggle '" + uri + "' did not respond in 10 seconds.");
        }
    }

    private static boolean ensureBackgroundData(Context context, boolean enabled)
    {
        boolean result = true;

        // A toggle flips the value, so it is sent only on a mismatch; e.g. target false with the
        // setting true sends one toggle and then re-reads.
        if (readBackgroundDataSetting(context)!= enabled)
        {
            toggleSetting(context, "2");

            if (readBackgroundDataSetting(context)!= enabled)
            {
                result = false;
            }
        }

        return result;
    }

    public static boolean ensureBackgroundDataOff(Context context)
    {
        return ensureBackgroundData(context, false);
    }

    public static boolean readBackgroundDataSetting(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
            context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service reads as off.
        return (connectivityManager == null) ? false :
            connectivityManager.getBackgroundDataSetting();
    }

}
