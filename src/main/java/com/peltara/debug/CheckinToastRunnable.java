/*
 * Starts a PartnerCheckinThread with a fixed thread name and then shows a short toast on the given
 * context. The toast appears without waiting for the thread to finish.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

class CheckinToastRunnable implements Runnable {
    final DebugSettingsActivity activity;
    final Context context;

    CheckinToastRunnable(DebugSettingsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        new PartnerCheckinThread(this, "Partner checkin").start();
        Toast.makeText(context, "Checking in for Spengler and Bismarck requests", 0).show();
    }
}
