/*
 * Background thread that makes a single call to MicropushService.queryAndDispatch and then ends.
 */
package com.peltara.debug;

import com.peltara.micropush.MicropushService;

class MicropushThread extends Thread {
    final MicropushPreference preference;

    MicropushThread(MicropushPreference preference) {
        this.preference = preference;
    }

    @Override
    public void run() {
        MicropushService.queryAndDispatch();
    }
}
