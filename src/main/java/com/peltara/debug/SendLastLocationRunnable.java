/*
 * Starts a location initiator through the location service using the last known initiator details;
 * SendLocationRunnable passes manual details instead.
 */
package com.peltara.debug;

import com.peltara.AppServices;
import com.peltara.modules.location.LocationInitiatorDetails;

class SendLastLocationRunnable implements Runnable {
    final DebugSettingsActivity activity;

    SendLastLocationRunnable(DebugSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppServices.getLocationService().startInitiator(LocationInitiatorDetails.getLastKnownDetails());
    }
}
