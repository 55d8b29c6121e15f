package com.peltara;

/**
 * Tells the listeners of one feature that the server's decision on it changed.
 */
class FeatureChange extends ParcelableWithUri {

    FeatureChange(String feature) {
        super("./flexilis/features/" + feature);
    }
}
