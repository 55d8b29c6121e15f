/*
 * Rebuilds LockInitiatorDetails from a Parcel for Android's Parcelable mechanism; both interface
 * methods forward to public helpers that call the package-private Parcel constructor or allocate
 * an array of null slots.
 */
package com.peltara.modules.lock;

import android.os.Parcel;
import android.os.Parcelable;

final class LockInitiatorDetailsCreator implements Parcelable.Creator<LockInitiatorDetails> {

	@Override
	public LockInitiatorDetails createFromParcel(Parcel in) {
		return createDetails(in);
	}

	@Override
	public LockInitiatorDetails[] newArray(int size) {
		return createArray(size);
	}
	
	public LockInitiatorDetails createDetails(Parcel in) {
		return new LockInitiatorDetails(in);
	}
	
	public LockInitiatorDetails[] createArray(int size) {
		return new LockInitiatorDetails[size];
	}
}
