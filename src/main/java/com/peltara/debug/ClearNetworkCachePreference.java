/*
 * Preference row that clears the device locator's network cache on each click and confirms it with
 * a short toast, using the owning activity as the toast's context.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;
import android.widget.Toast;

import com.peltara.DeviceLocator;

class ClearNetworkCachePreference extends Preference {
    final DebugSettingsActivity activity;

    ClearNetworkCachePreference(DebugSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onClick() {
        DeviceLocator.getInstance().clearNetworkCache();

        Toast.makeText(activity, "Network Cache Cleared!", Toast.LENGTH_SHORT).show();
    }
}
