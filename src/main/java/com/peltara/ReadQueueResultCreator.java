package com.peltara;

import android.os.Parcel;

// Referenced classes of package com.peltara:
//            ReadQueueResult

final class ReadQueueResultCreator
    implements android.os.Parcelable.Creator
{

    ReadQueueResultCreator()
    {
    }

    /**
     * All reading is done by the ReadQueueResult(Parcel) constructor.
     */
    public ReadQueueResult createFromParcel(Parcel parcel)
    {
        return new ReadQueueResult(parcel);
    }

    /**
     * Array slots start out null.
     */
    public ReadQueueResult[] newArray(int i)
    {
        return new ReadQueueResult[i];
    }
}
