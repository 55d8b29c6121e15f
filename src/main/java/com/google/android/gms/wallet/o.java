package com.google.android.gms.wallet;

import android.os.Parcel;

/**
 * Parcelable creator for ProxyCard, which has five numbered fields.
 */
public class o
    implements android.os.Parcelable.Creator
{

    public o()
    {
    }

    /**
     * Field 1 comes from the accessor a(), 2 and 3 from fields a and b, and 4 and 5 from c and d.
     * The parser must keep the same numbers.
     */
    static void a(ProxyCard proxycard, Parcel parcel, int i)
    {
        int j = com.google.android.gms.common.internal.safeparcel.c.a(parcel);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 1, proxycard.a());
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 2, proxycard.a, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 3, proxycard.b, false);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 4, proxycard.c);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, 5, proxycard.d);
        com.google.android.gms.common.internal.safeparcel.c.a(parcel, j);
    }

    public ProxyCard[] a(int i)
    {
        return new ProxyCard[i];
    }

    /**
     * Local names do not follow field numbers. Field 1 goes to l, 2 to s1, 3 to s, 4 to k and 5 to
     * i. Absent fields stay 0 or null.
     */
    public ProxyCard a(Parcel parcel)
    {
        String s = null;
        int i = 0;
        int j = com.google.android.gms.common.internal.safeparcel.a_2.b(parcel);
        int k = 0;
        int l = 0;
        String s1 = null;
        while(parcel.dataPosition() < j) 
        {
            int i1 = com.google.android.gms.common.internal.safeparcel.a_2.a(parcel);
            switch(com.google.android.gms.common.internal.safeparcel.a_2.a(i1))
            {
            case 1: // '\001'
                l = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, i1);
                break;

            case 2: // '\002'
                s1 = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, i1);
                break;

            case 3: // '\003'
                s = com.google.android.gms.common.internal.safeparcel.a_2.m(parcel, i1);
                break;

            case 4: // '\004'
                k = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, i1);
                break;

            case 5: // '\005'
                i = com.google.android.gms.common.internal.safeparcel.a_2.g(parcel, i1);
                break;

            default:
                com.google.android.gms.common.internal.safeparcel.a_2.b(parcel, i1);
                break;
            }
        }
        // Stopping anywhere other than the end offset j rejects the parcel.
        if(parcel.dataPosition() != j)
        {
            throw new com.google.android.gms.common.internal.safeparcel.b_2((new StringBuilder()).append("Overread allowed size end=").append(j).toString(), parcel);
        } else
        {
            // Argument order is field 1 to 5: l, s1, s, k, i. Swapping s and s1 would silently
            // exchange the two strings.
            return new ProxyCard(l, s1, s, k, i);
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
