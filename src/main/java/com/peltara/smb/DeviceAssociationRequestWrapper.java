/*
 * Pairs a REST request with a DeviceAssociationData value so the two can be passed around as one.
 * Both fields are final and set only in the constructor.
 */
package com.peltara.smb;

import com.peltara.network.LookoutRestRequest;

public class DeviceAssociationRequestWrapper {
    private final LookoutRestRequest request;
    private final DeviceAssociationData data;

    public DeviceAssociationRequestWrapper(LookoutRestRequest request, DeviceAssociationData data) {
        this.request = request;
        this.data = data;
    }

    public LookoutRestRequest getRequest() {
        return request;
    }

    public DeviceAssociationData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "DeviceAssociationRequestWrapper [mRequest=" + request + ", mDeviceAssociationData=" + data + "]";
    }
}
