/*
 * Parcelable creator for FeatureChangesComplete, the message FeatureChangeNotifier sends after its
 * per-feature changes; it rebuilds instances from a Parcel and allocates arrays of the requested
 * length, with the interface methods delegating to the named helpers.
 */
package com.peltara;

import android.os.Parcel;
import android.os.Parcelable;

final class FeatureChangesCompleteCreator implements Parcelable.Creator {

        public final FeatureChangesComplete createFromParcel(Parcel parcelable) {
            return readFeatureChangesComplete(parcelable);
        }

        public final FeatureChangesComplete[] newArray(int length) {
            return newFeatureChangesCompleteArray(length);
        }

        public FeatureChangesComplete readFeatureChangesComplete(Parcel parcelable) {
            return new FeatureChangesComplete(parcelable);
        }

        public FeatureChangesComplete[] newFeatureChangesCompleteArray(int i) {
            return new FeatureChangesComplete[i];
        }

    }
