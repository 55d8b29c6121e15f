/*
 * Preference row that runs the Runnable it was given on each click; the click does not use the
 * stored activity.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class ActionPreference extends Preference {
    final DebugSettingsActivity activity;

    final Runnable action;

    ActionPreference(DebugSettingsActivity activity, Context context, Runnable action) {
        super(context);

        this.activity = activity;
        this.action = action;
    }

    @Override
    protected void onClick() {
        action.run();
    }
}
