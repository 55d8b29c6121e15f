package com.peltara.startup;

import android.content.Context;

/**
 * Represents a task to be run during the app startup process.
 */
public abstract class StartupTask {
	/**
	 * Runs this task with the given context.
	 */
	public abstract void onThreadStart(Context context);
}
