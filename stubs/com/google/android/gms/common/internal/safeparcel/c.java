// Stand-in for the Google Play services safe-parcel writer (SafeParcelWriter), which the
// wallet creators use to write their numbered fields. Fields are written as a header int
// (field id in the low 16 bits, size in the high 16 bits, or 0xffff and a separate size int).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class c {

    static final int OBJECT_HEADER = 20293;

    /** Begins an object: writes its header and returns the offset where its data starts. */
    public static int a(Parcel parcel) {
        return beginVariable(parcel, OBJECT_HEADER);
    }

    /** Ends the object or variable-size field that began at start, writing its size. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, int value) {
        header(parcel, id, 4);
        parcel.writeInt(value);
    }

    /** A null string is written as an empty field only when writeNull is set, else omitted. */
    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                header(parcel, id, 0);
            }
            return;
        }
        int start = beginVariable(parcel, id);
        parcel.writeString(value);
        a(parcel, start);
    }

    private static void header(Parcel parcel, int id, int size) {
        if (size >= 0xffff) {
            parcel.writeInt(0xffff0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    private static int beginVariable(Parcel parcel, int id) {
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
