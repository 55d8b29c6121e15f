/*
 * Kinds of initiator that request a location, each with a short id. FusedLocationHandler.start
 * maps the type to request parameters through FusedParamsFactory.
 */
package com.peltara.modules.location;

public enum LocationInitiatorType {

    SERVER_INITIATED("webapp"),
    SIGNAL_FLARE("signal_flare"),
    LOCK_SCREEN_PHOTOS("lock_cam"),
    THEFT_ALERTS("theft_alerts");

    private final String mId;

    LocationInitiatorType(String id) {
        mId = id;
    }

    protected String getId() {
        return mId;
    }

}
