/*
 * Rebuilds UnlockInitiatorDetails from a Parcel for Android's Parcelable mechanism;
 * createFromParcel and newArray forward to public helpers, which call the Parcel constructor or
 * allocate an array whose slots start null.
 */
package com.peltara.modules.lock;

import android.os.Parcel;
import android.os.Parcelable;

final class UnlockInitiatorDetailsCreator implements Parcelable.Creator<UnlockInitiatorDetails> {

	@Override
	public UnlockInitiatorDetails createFromParcel(Parcel in) {
		return createDetails(in);
	}

	@Override
	public UnlockInitiatorDetails[] newArray(int size) {
		return createArray(size);
	}
	
	public UnlockInitiatorDetails createDetails(Parcel in) {
		return new UnlockInitiatorDetails(in);
	}
	
	public UnlockInitiatorDetails[] createArray(int size) {
		return new UnlockInitiatorDetails[size];
	}
}
