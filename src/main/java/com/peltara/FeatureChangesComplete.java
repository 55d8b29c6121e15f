package com.peltara;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sent after the FeatureChange messages of one update of the feature set.
 */
class FeatureChangesComplete extends ParcelableWithUri {

    public static final Parcelable.Creator CREATOR = new FeatureChangesCompleteCreator();

    FeatureChangesComplete() {
        super("RECEIVED_ALL_FEATURES");
    }

    FeatureChangesComplete(Parcel parcel) {
        super(parcel);
    }
}
