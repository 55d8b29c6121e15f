package com.peltara;

/**
 * Lifecycle callback interface
 */
public interface LifecycleCallback {
    /**
     * A pair of hooks for the start and the finish of an operation.
     */
    public void onStart();
    public void onFinish();
}
