package com.peltara.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class to manage listeners. Specific
 * listener functionality is delegated to individual instances.
 */
public abstract class ListenerHolder {

	/**
	 * Every element must be an ItemSelectedCallback, or notifyListeners throws ClassCastException.
	 */
	private ArrayList listeners = new ArrayList();

	/**
	 * Returns the byte array that this instance represents.
	 * 
	 * @return the byte array that this instance represents
	 */
	public abstract byte[] toBytes();

	public final void notifyListeners(int location) {
		for (ItemSelectedCallback listener : (ArrayList<ItemSelectedCallback>)listeners) {
			listener.onItemSelected(this, location);
		}
	}

	/**
	 * Returns the live list itself, so changes here alter who is notified.
	 */
	public final List getListeners() {
		return listeners;
	}

}
