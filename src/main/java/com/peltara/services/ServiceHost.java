package com.peltara.services;

import android.content.Context;

/**
 * A service host that gives a service access to its context and a
 * mechanism to stop the service.
 *
 */
public interface ServiceHost {
    /**
     * Stop the service.
     */
    void stopSelf(int startId);

    /**
     * Retrieving the context used by the service
     * @return The context object in case anything relies on it
     */
    Context getContext();
}
