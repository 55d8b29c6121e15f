package com.peltara;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The entries CoreService.readQueue took from a queue, oldest first.
 */
public class ReadQueueResult implements Parcelable {

    public static final Parcelable.Creator CREATOR = new ReadQueueResultCreator();

    private final String[] entries;

    ReadQueueResult(String[] entries) {
        this.entries = entries;
    }

    ReadQueueResult(Parcel parcel) {
        entries = parcel.createStringArray();
    }

    public String[] getEntries() {
        return entries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(entries);
    }
}
