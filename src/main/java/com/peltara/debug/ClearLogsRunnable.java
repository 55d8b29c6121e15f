/*
 * Deletes the app's log files through AppLogger and then shows a short toast on the given context
 * once the deletion call returns.
 */
package com.peltara.debug;

import android.content.Context;
import android.widget.Toast;

import com.peltara.AppLogger;

class ClearLogsRunnable implements Runnable {
    final DebugSettingsActivity activity;
    final Context context;

    ClearLogsRunnable(DebugSettingsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        AppLogger.deleteLogFiles();
        Toast.makeText(context, "Logs deleted", 0).show();
    }
}
