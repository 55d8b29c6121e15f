package com.peltara.net.retry;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the {@link TaskExecutor}'s worker: one named daemon thread.
 */
public class SchedulerThreadFactory implements ThreadFactory {
	@Override
	public Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "RequestScheduler");
		thread.setDaemon(true);
		return thread;
	}
}
