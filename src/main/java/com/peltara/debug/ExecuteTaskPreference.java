/*
 * Preference row that creates a new DebugPreferenceHost for the activity on each click and calls
 * execute on it with an empty Void array.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class ExecuteTaskPreference extends Preference {
    final DebugSettingsActivity activity;

    ExecuteTaskPreference(DebugSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onClick() {
        new DebugPreferenceHost(activity).execute(new Void[0]);
    }
}
