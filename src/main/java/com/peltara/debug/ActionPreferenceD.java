/*
 * Preference row whose click asks the owning DebugSettingsActivity to show its debug info; it does
 * nothing else.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class ActionPreferenceD extends Preference {
    final DebugSettingsActivity activity;

    ActionPreferenceD(DebugSettingsActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onClick() {
        activity.showDebugInfo();
    }
}
