package com.peltara.modules.lock;

import com.peltara.ui.LockActivity;

/**
 * Encapsulate state change information about the lock activity.
 *
 */
public class LockActivityEvent {
	/**
	 * Both fields are final, so an event never changes after construction.
	 */
	private final LockActivity activity;
	private final LockLifecycleState state;
	
	/**
	 * Constructor.
	 * @param activity Lock activity instance generating event.
	 * @param state Event state (i.e. CREATE, RESUME, PAUSE, etc.).
	 */
	public LockActivityEvent(LockActivity activity, LockLifecycleState state) {
		// LockActivityManager compares this reference to match events to the instance it tracks.
		this.activity = activity;
		this.state = state;
	}
	
	/**
	 * Get instance that generated the event.
	 * @return Lock activity instance that generated the event.
	 */
	public LockActivity getActivity() {
		return activity;
	}
	
	/**
	 * Get the event's state.
	 * @return Event state (i.e. CREATE, RESUME, PAUSE, etc.).
	 */
	public LockLifecycleState getState() {
		return state;
	}
}
