package com.peltara.modules.lock;

import java.util.Date;

/**
* Interface that allows an Observer to be notified of locking events.
*
*/
public interface LockStatusListener {
	
	/**
	 * The locking was successfully completed.
	 * @param initDetails Lock request details.
     * @param requestReceivedTime The time the lock request was received.
	 */
	void onLocked(LockInitiatorDetails initDetails, Date requestReceivedTime);

	/**
	 * Called on an error while locking.
	 * @param text Error description.
	 */
	void onError(String text);
}
