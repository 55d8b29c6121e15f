// Stand-in for the Google Play services wallet model ProxyCard: the five fields that its
// parcel creator o reads and writes.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProxyCard implements Parcelable {

    public static final o CREATOR = new o();

    private final int versionCode;
    /** Card number, CVN, expiration month and year, fields 2 to 5. */
    String a;
    String b;
    int c;
    int d;

    ProxyCard(int versionCode, String pan, String cvn, int expirationMonth, int expirationYear) {
        this.versionCode = versionCode;
        a = pan;
        b = cvn;
        c = expirationMonth;
        d = expirationYear;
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
        o.a(this, parcel, flags);
    }
}
