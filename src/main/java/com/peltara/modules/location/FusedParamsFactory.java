package com.peltara.modules.location;

/**
 * Fused request parameters per initiator: the server wants a precise fix now, the signal flare
 * settles for a recent one at low power, the photo and theft alerts for a fix of the last minutes.
 */
class FusedParamsFactory {
    private static final int PRIORITY_HIGH_ACCURACY = 100;
    private static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    static FusedLocationParams create(LocationInitiatorType type) {
        switch (type) {
            case SIGNAL_FLARE:
                return new FusedLocationParams(10 * 60000L, 30000L, 5000L, PRIORITY_BALANCED_POWER_ACCURACY);
            case LOCK_SCREEN_PHOTOS:
            case THEFT_ALERTS:
                return new FusedLocationParams(5 * 60000L, 10000L, 5000L, PRIORITY_BALANCED_POWER_ACCURACY);
            default:
                return new FusedLocationParams(60000L, 5000L, 1000L, PRIORITY_HIGH_ACCURACY);
        }
    }
}
