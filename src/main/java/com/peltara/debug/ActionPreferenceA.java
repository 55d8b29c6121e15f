/*
 * Preference row whose click asks the owning DebugSettingsActivity to show its test data dialog;
 * it does nothing else.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class ActionPreferenceA extends Preference {
    final DebugSettingsActivity activity;

    ActionPreferenceA(DebugSettingsActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onClick() {
        activity.showTestDataDialog();
    }
}
