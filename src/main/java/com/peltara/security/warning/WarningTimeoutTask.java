/*
 * TimerTask that notifies the warning activity of a timeout by calling its onTimeout when the
 * timer fires.
 */
package com.peltara.security.warning;

import java.util.TimerTask;

class WarningTimeoutTask extends TimerTask {
    final WarningActivity activity;

    WarningTimeoutTask(WarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onTimeout();
    }

}
