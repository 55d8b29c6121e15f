// Stand-in for the Google Play services wallet model NotifyTransactionStatusRequest: the four
// fields that its parcel creator m reads and writes.
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class NotifyTransactionStatusRequest implements Parcelable {

    public static final m CREATOR = new m();

    /** Version code, transaction id, status and detailed reason, in field order 1 to 4. */
    final int a;
    String b;
    int c;
    String d;

    NotifyTransactionStatusRequest(int versionCode, String transactionId, int status, String detailedReason) {
        a = versionCode;
        b = transactionId;
        c = status;
        d = detailedReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        m.a(this, parcel, flags);
    }
}
