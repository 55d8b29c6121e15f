/*
 * Parcelable creator that rebuilds CustomLockMessage objects through their Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.peltara.types;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomLockMessageCreator implements Parcelable.Creator<CustomLockMessage> {

	@Override
	public CustomLockMessage createFromParcel(Parcel src) {
		return new CustomLockMessage(src);
	}

	@Override
	public CustomLockMessage[] newArray(int size) {
		return new CustomLockMessage[size];
	}

}
