/*
 * Rebuilds LocationInitiatorDetails from a Parcel for Android's Parcelable machinery. The untyped
 * Creator methods delegate to typed helpers: createFromParcel to the Parcel constructor, and
 * newArray to a typed array of the given size.
 */
package com.peltara.modules.location;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationInitiatorDetailsCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readDetails(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newDetailsArray(size);
    }

    public LocationInitiatorDetails readDetails(Parcel in) {
        return new LocationInitiatorDetails(in);
    }

    public LocationInitiatorDetails[] newDetailsArray(int size) {
        return new LocationInitiatorDetails[size];
    }
}
