package com.peltara;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message on the URI bus: UriListenerRegistry hands it to the listeners registered for its uri.
 */
public class ParcelableWithUri implements Parcelable {

    private final String szUri;

    public ParcelableWithUri(String uri) {
        szUri = uri;
    }

    protected ParcelableWithUri(Parcel parcel) {
        szUri = parcel.readString();
    }

    public String getSzUri() {
        return szUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses write their own fields after the uri.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(szUri);
    }
}
