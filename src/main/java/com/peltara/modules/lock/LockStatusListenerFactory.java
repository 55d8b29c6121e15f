package com.peltara.modules.lock;

public class LockStatusListenerFactory {
	/**
	 * Create a LockStatusListener fitting the supplied init info
	 * @param lockDetails
	 * @return LockStatusListener for the supplied init info
	 */
	public LockStatusListener createLockListener(LockInitiatorDetails lockDetails) {
		// Only SyncML requests get the SyncML listener; every other initiator gets the default
		// one.
		return (lockDetails.getInitiator() == LockInitiator.SYNCML_INITIATED ? new SyncMlLockStatusListener()
				: new DefaultLockStatusListener());
	}

	/**
	 * Create a LockStatusListener fitting the supplied init info
	 * @param unlockDetails
	 * @return LockStatusListener for the supplied init info
	 */
	public LockStatusListener createUnlockListener(UnlockInitiatorDetails unlockDetails) {
		// Same rule for unlocks, so MicroPush and client-initiated unlocks get the default
		// listener.
		return (unlockDetails.getInitiator() == UnlockInitiator.SYNCML_INITIATED ? new SyncMlLockStatusListener()
				: new DefaultLockStatusListener());
	}
}
