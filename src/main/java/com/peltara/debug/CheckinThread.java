/*
 * Background thread that asks the update service to check in, passing false. Any exception is
 * logged rather than escaping the thread.
 */
package com.peltara.debug;

import com.peltara.AppLogger;
import com.peltara.AppServices;

class CheckinThread extends Thread {
    final CheckinPreference preference;

    CheckinThread(CheckinPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        try {
            AppServices.getUpdateService().performCheckin(false);
        } catch (Exception e) {
            AppLogger.logError("Couldn't connect to server", e);
        }
    }
}
