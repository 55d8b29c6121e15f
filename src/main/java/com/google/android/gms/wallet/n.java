package com.google.android.gms.wallet;

import android.os.Parcel;

/**
 * Parcelable creator for OfferWalletObject, which has three numbered fields.
 */
public class n
    implements android.os.Parcelable.Creator
{

    public n()
    {
    }

    /**
     * Field 1 comes from the accessor a(); fields 2 and 3 come from fields a and b. The parser
     * below must use the same numbers.
     */
    static void a(OfferWalletObject offerwalletobject, Parcel parcel, int i)
    {
        int j = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, offerwalletobject.a());
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, offerwalletobject.a, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, offerwalletobject.b, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, j);
    }

    public OfferWalletObject[] a(int i)
    {
        return new OfferWalletObject[i];
    }

    /**
     * Fields can arrive in any order. A field that is absent keeps its default, 0 or null. Unknown
     * numbers go to the default branch.
     */
    public OfferWalletObject a(Parcel parcel)
    {
        String s = null;
        int j = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
        int i = 0;
        String s1 = null;
        while(parcel.dataPosition() < j) 
        {
            int k = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
            switch(com.google.android.gms.common.internal.safeparcel.a_2.a(k))
            {
            case 1: // '\001'
                i = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, k);
                break;

            case 2: // '\002'
                s = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, k);
                break;

            case 3: // '\003'
                s1 = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, k);
                break;

            default:
                com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, k);
                break;
            }
        }
        // The position must land exactly on the end offset, otherwise the parcel is rejected.
        if(parcel.dataPosition() != j)
        {
            throw new com.google.android.gms.common.internal.safeparcel.b_2((new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else
        {
            return new OfferWalletObject(i, s, s1);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return a(i);
    }
}
