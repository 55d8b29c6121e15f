/*
 * Parcelable creator that rebuilds CustomMessageBox objects from a Parcel and allocates arrays of
 * the requested size; the interface methods just delegate to the two helper methods below.
 */
package com.peltara;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomMessageBoxCreator
		implements Parcelable.Creator
{
	CustomMessageBoxCreator() { }

	public final CustomMessageBox createFromParcel(Parcel parcel) {
		return readCustomMessageBox(parcel);
	}

	public final CustomMessageBox[] newArray(int size) {
		return newCustomMessageBoxArray(size);
	}

	public CustomMessageBox readCustomMessageBox(Parcel parcel) {
		return new CustomMessageBox(parcel);
	}

	public CustomMessageBox[] newCustomMessageBoxArray(int size) {
		return new CustomMessageBox[size];
	}
}
