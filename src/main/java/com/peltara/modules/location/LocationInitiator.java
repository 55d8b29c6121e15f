/*
 * Launches LocationService for an initiator and records it in LocationInitiatorRegistry, so a
 * later request with the same key is ignored while the first stays registered. The details reach
 * the service as an intent extra under "LOCATION_INITIATOR_DETAILS_INTENT_EXTRA".
 */
package com.peltara.modules.location;

import android.content.Intent;

import com.peltara.LookoutApplication;

public class LocationInitiator {

    /**
     * Starts the location service for the given initiator
     * unless that initiator is already active.
     */
    public void startInitiator(final LocationInitiatorDetails initiatorDetails) {
    	if ( !LocationInitiatorRegistry.getInstance().isActive(initiatorDetails)) {
    	    launchService(initiatorDetails);
    		LocationInitiatorRegistry.getInstance().register(initiatorDetails);
    	}
    }

    protected void launchService(LocationInitiatorDetails initiatorDetails) {
        LookoutApplication.getContext().startService(createServiceIntent(initiatorDetails));
    }

    protected Intent createServiceIntent(LocationInitiatorDetails initiatorDetails) {

        Intent intent = new Intent(LookoutApplication.getContext(),
                LocationService.class);

        intent.putExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA",
                        initiatorDetails);

        return intent;
    }

}
