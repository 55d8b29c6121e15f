/*
 * Process-wide set of the keys of initiators with an active location request, which
 * LocationInitiator checks before launching the service. Membership is by getKey, so details with
 * equal keys count as one initiator. Only the lazy creation of the single instance is
 * synchronized; the set operations are not.
 */
package com.peltara.modules.location;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of the initiators whose location request is active.
 */
public class LocationInitiatorRegistry {
    private static LocationInitiatorRegistry instance;
    private Set initiators = new HashSet();

    private LocationInitiatorRegistry() { }

    static synchronized protected LocationInitiatorRegistry getInstance() {
    	if ( instance == null ) {
    		instance = new LocationInitiatorRegistry();
    	}
    	return instance;
    }
    
    protected boolean isActive(LocationInitiatorDetails request) {
        return initiators.contains(request.getKey());
    }

    protected void register(LocationInitiatorDetails request) {
        initiators.add(request.getKey());
    }
    
    protected void unregister(LocationInitiatorDetails request) {
        initiators.remove(request.getKey());
    }

}
