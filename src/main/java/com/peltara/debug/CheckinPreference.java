/*
 * Preference row that starts a new CheckinThread on each click, so the check-in runs off the UI
 * thread.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class CheckinPreference extends Preference {
    final DebugSettingsActivity activity;

    CheckinPreference(DebugSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onClick() {
        Thread t = new CheckinThread(this);
        t.start();
    }
}
