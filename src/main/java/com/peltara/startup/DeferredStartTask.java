package com.peltara.startup;

import android.content.Context;
import android.os.Handler;

import com.peltara.core.threads.ThreadHelper;

/**
 * A startup task whose work runs later, on ThreadHelper's looper thread, instead of on the startup
 * thread.
 */
public abstract class DeferredStartTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		new Handler(ThreadHelper.getLooper()).post(new ContextRunnable(this, context));
	}

	/**
	 * The task's work, on ThreadHelper's looper thread.
	 */
	protected abstract void runDeferred(Context context);
}
