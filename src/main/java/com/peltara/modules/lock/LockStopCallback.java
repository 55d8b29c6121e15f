package com.peltara.modules.lock;

/**
 * Interface used to notify listener of lock activity stop.
 */
public interface LockStopCallback {
    /**
     * Called when the lock activity has stopped.
     */
    public void onStopped();
}
