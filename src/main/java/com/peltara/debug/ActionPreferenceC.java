/*
 * Preference row whose click asks the owning DebugSettingsActivity to show its beta dialog; it
 * does nothing else.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class ActionPreferenceC extends Preference {
    final DebugSettingsActivity activity;

    ActionPreferenceC(DebugSettingsActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onClick() {
        activity.showBetaDialog();
    }
}
