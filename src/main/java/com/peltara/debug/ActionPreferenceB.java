/*
 * Preference row whose click asks the owning DebugSettingsActivity to show its phone number
 * dialog; it does nothing else.
 */
package com.peltara.debug;

import android.content.Context;
import android.preference.Preference;

class ActionPreferenceB extends Preference {
    final DebugSettingsActivity activity;

    ActionPreferenceB(DebugSettingsActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onClick() {
        activity.showPhoneNumberDialog();
    }
}
