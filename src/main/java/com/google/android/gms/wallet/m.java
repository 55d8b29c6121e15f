package com.google.android.gms.wallet;

import android.os.Parcel;

/**
 * Parcelable creator for NotifyTransactionStatusRequest. Field numbers written here must match the
 * numbers read in the parser below.
 */
public class m
    implements android.os.Parcelable.Creator
{

    public m()
    {
    }

    /**
     * Writes four numbered fields: 1 and 3 from a and c, 2 and 4 from b and d. The writer and the
     * parser must agree on every number.
     */
    static void a(NotifyTransactionStatusRequest notifytransactionstatusrequest, Parcel parcel, int i)
    {
        int j = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, notifytransactionstatusrequest.a);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, notifytransactionstatusrequest.b, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, notifytransactionstatusrequest.c);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, notifytransactionstatusrequest.d, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, j);
    }

    public NotifyTransactionStatusRequest[] a(int i)
    {
        return new NotifyTransactionStatusRequest[i];
    }

    /**
     * Reads fields in any order until the end offset j. A missing field keeps its default, null or
     * 0. Unknown field numbers go to the default branch.
     */
    public NotifyTransactionStatusRequest a(Parcel parcel)
    {
        String s = null;
        int j = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
        String s1 = null;
        int i = 0;
        int k = 0;
        while(parcel.dataPosition() < j) 
        {
            int l = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
            switch(com.google.android.gms.common.internal.safeparcel.a_2.a(l))
            {
            case 1: // '\001'
                i = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, l);
                break;

            case 2: // '\002'
                s = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, l);
                break;

            case 3: // '\003'
                k = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, l);
                break;

            case 4: // '\004'
                s1 = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, l);
                break;

            default:
                com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, l);
                break;
            }
        }
        // If the reads end anywhere but exactly at j, the parcel is rejected instead of returning
        // a partly read object.
        if(parcel.dataPosition() != j)
        {
            throw new com.google.android.gms.common.internal.safeparcel.b_2((new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else
        {
            // Constructor arguments follow field order 1 to 4: i, s, k, s1.
            return new NotifyTransactionStatusRequest(i, s, k, s1);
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
