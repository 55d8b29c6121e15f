/*
 * Starts DebugLogActivity from the owning activity, building the intent with the given context
 * rather than with the activity itself.
 */
package com.peltara.debug;

import android.content.Context;
import android.content.Intent;

import com.peltara.ui.DebugLogActivity;

class OpenMainActivityRunnable implements Runnable {
    final DebugSettingsActivity activity;
    final Context context;

    OpenMainActivityRunnable(DebugSettingsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(context, DebugLogActivity.class));
    }
}
