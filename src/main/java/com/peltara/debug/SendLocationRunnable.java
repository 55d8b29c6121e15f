/*
 * Starts a location initiator through the location service using manual initiator details;
 * SendLastLocationRunnable passes the last known details instead.
 */
package com.peltara.debug;

import com.peltara.AppServices;
import com.peltara.modules.location.LocationInitiatorDetails;

class SendLocationRunnable implements Runnable {
    final DebugSettingsActivity activity;

    SendLocationRunnable(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppServices.getLocationService().startInitiator(LocationInitiatorDetails.getManualDetails());
    }
}
