package com.peltara.modules.lock;

import android.content.Intent;

import com.peltara.LookoutApplication;

/**
 * Launcher for {@link LockService}.
 * 
 */
public class LockServiceLauncher {

	/**
	 * Lock the device.
	 * @param lockDetails Details related to the lock request.
	 */
	public void sendLockRequest(LockInitiatorDetails lockDetails) {
        // Lock and unlock requests both go to LockService through startService and differ only in
        // extra key and payload type.
        LookoutApplication.getContext().startService(buildLockIntent(lockDetails));
    }

	/**
	 * Unlock the device.
	 * @param unlockDetails Details related to the unlock request.
	 */
	public void sendUnlockRequest(UnlockInitiatorDetails unlockDetails) {
		LookoutApplication.getContext().startService(buildUnlockIntent(unlockDetails));
	}
	
	protected Intent buildUnlockIntent(UnlockInitiatorDetails unlockDetails) {
		Intent unlockIntent = new Intent(LookoutApplication.getContext(), LockService.class);
        unlockIntent.putExtra("UNLOCK_INITIATOR_DETAILS_INTENT_EXTRA", unlockDetails);
		return unlockIntent;
	}
	
	/**
	 * @param lockDetails Details related to the lock request.
	 * @return Intent used to launch the LockService service.
	 */
	protected Intent buildLockIntent(LockInitiatorDetails lockDetails) {
        Intent lockIntent = new Intent(LookoutApplication.getContext(), LockService.class);
        // The details travel as a Parcelable extra, so they are written with writeToParcel and
        // rebuilt through CREATOR.
        lockIntent.putExtra("LOCK_INITIATOR_DETAILS_INTENT_EXTRA", lockDetails);
		return lockIntent;
	}
}
