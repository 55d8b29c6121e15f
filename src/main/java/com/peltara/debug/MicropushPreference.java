/*
 * Preference row that starts a new MicropushThread on each click, so the micropush query runs off
 * the UI thread.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class MicropushPreference extends Preference {
    final DebugSettingsActivity activity;

    MicropushPreference(DebugSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onClick() {
        Thread t = new MicropushThread(this);
        t.start();
    }
}
