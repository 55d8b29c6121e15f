// Stand-in for the Google Play services wallet model OfferWalletObject: the three fields that
// its parcel creator n reads and writes.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class OfferWalletObject implements Parcelable {

    public static final n CREATOR = new n();

    private final int versionCode;
    /** Object id and redemption code, fields 2 and 3. */
    String a;
    String b;

    OfferWalletObject(int versionCode, String id, String redemptionCode) {
        this.versionCode = versionCode;
        a = id;
        b = redemptionCode;
    }

    public int a() {
        return versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        n.a(this, parcel, flags);
    }
}
