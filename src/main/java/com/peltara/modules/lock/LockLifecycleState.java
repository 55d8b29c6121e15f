package com.peltara.modules.lock;

/**
 * List of lifecycle events that cause state changes.
 *
 */
public enum LockLifecycleState {
	/**
	 * LockActivityManager treats CREATE and RESUME as starts and every other constant as a stop.
	 */
	CREATE, 
	DESTROY, 
	PAUSE, 
	RESUME, 
	STOP,
	
	/*
	 * The user is leaving the activity, typically by pressing the home button.
	 */
	USER_LEAVE_HINT
}
