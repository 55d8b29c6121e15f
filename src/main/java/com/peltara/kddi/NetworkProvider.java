/*
 * Returns the REST client held by DeviceLocator through an instance method rather than a static
 * call.
 */
package com.peltara.kddi;

import com.peltara.DeviceLocator;
import com.peltara.network.RestClient;

public class NetworkProvider {
    /**
     * Returns the network client.
     */
    public RestClient getNetworkClient() {
        return DeviceLocator.getRestClient();
    }
}
