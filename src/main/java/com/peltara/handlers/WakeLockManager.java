/*
 * Owns two reference-counted wake locks from PowerManager. One keeps the screen bright and wakes
 * the device when acquired; the other is a partial lock that keeps only the CPU running. Each
 * acquire adds one count. Each release removes one count, but only while the lock is held, so
 * extra releases are skipped instead of throwing for an under-locked wake lock.
 */
package com.peltara.handlers;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager
{
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(
			WakeLockManager.class);

	private PowerManager powerManager;

	private PowerManager.WakeLock screenWakeLock;
	private PowerManager.WakeLock cpuWakeLock;

	public WakeLockManager(Context context)
	{
		this.powerManager = ((PowerManager)context.getSystemService("power"));
		this.screenWakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK 
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "Lookout");

		// With reference counting on, the lock stays held until every acquire has been matched by
		// a release.
		this.screenWakeLock.setReferenceCounted(true);
		this.cpuWakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"Lookout");
		this.cpuWakeLock.setReferenceCounted(true);
	}

	public void acquireCpuLock()
	{
		this.cpuWakeLock.acquire();
	}

	public void releaseCpuLock()
	{
		if (this.cpuWakeLock.isHeld())
			this.cpuWakeLock.release();
	}

	public void acquireScreenLock()
	{
		this.screenWakeLock.acquire();
	}

	public void releaseScreenLock()
	{
		if (this.screenWakeLock.isHeld())
			this.screenWakeLock.release();
	}
}
