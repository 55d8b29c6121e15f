/*
 * Contract through which initiators are marked active or inactive, fixes are offered for
 * acceptance, and the worker thread is obtained.
 */
package com.peltara.modules.location;

interface LocationInitiatorCallback {

    void setInitiatorActive(LocationInitiatorDetails initiatorDetails, boolean active);
    boolean acceptLocation(LocationInitiatorDetails initiatorDetails, LocationFix location);
    Thread getWorkerThread();
}
