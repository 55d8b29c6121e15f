/*
 * Preference row that starts a new SmsThread on each click, so the fake message is queued off the
 * UI thread.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class SmsPreference extends Preference {
    final DebugSettingsActivity activity;

    SmsPreference(DebugSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onClick() {
        Thread t = new SmsThread(this);
        t.start();
    }
}
