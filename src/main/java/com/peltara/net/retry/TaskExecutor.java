package com.peltara.net.retry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The purpose of this class is to provide a simple encapsulation of the logic
 * for controlling a single thread and task queue. TaskExecutor provides the
 * following features:
 * <ul>
 * <li>Always uses a single thread</li>
 * <li>Is loosely typed, to allow for different uses (no, we don't use
 * generics)</li>
 * <li>Requires Runnable</li>
 * <li>Provides way to cancel a task, specifically by passing in object</li>
 * <li>Single-instance</li>
 * </ul>
 */
public class TaskExecutor {
	protected ScheduledThreadPoolExecutor executor;
	// The executor queues its own wrapper of each task, so cancel finds the wrapper here;
	// the lock keeps a task's newest wrapper when it schedules itself again while it runs.
	private final Map<Runnable, Future<?>> futures = new HashMap<Runnable, Future<?>>();

	protected TaskExecutor() {
		this(createExecutor());
	}

	protected TaskExecutor(ScheduledThreadPoolExecutor executor) {
		this.executor = executor;
	}

	public synchronized void execute(Runnable task) {
		track(task, executor.submit(task));
	}

	public synchronized void cancel(Runnable task) {
		Future<?> future = futures.remove(task);
		if (future != null) {
			future.cancel(false);
			executor.remove((Runnable) future);
		}
	}

	public synchronized void schedule(Runnable task, long failoverDelay,
	                     TimeUnit milliseconds) {
		// The delay is in whatever unit is passed, whatever the parameter is called.
		track(task, executor.schedule(task, failoverDelay, milliseconds));
	}

	private void track(Runnable task, Future<?> future) {
		for (Iterator<Future<?>> done = futures.values().iterator(); done.hasNext(); ) {
			if (done.next().isDone()) {
				done.remove();
			}
		}
		futures.put(task, future);
	}

	private static ScheduledThreadPoolExecutor createExecutor() {
		// One core thread runs tasks one at a time. DiscardPolicy silently drops any task the
		// executor rejects, such as after shutdown.
		return new ScheduledThreadPoolExecutor(1, createThreadFactory(),
				new ThreadPoolExecutor.DiscardPolicy());
	}

	private static ThreadFactory createThreadFactory() {
		return new SchedulerThreadFactory();
	}

	private static TaskExecutor instance;

	/**
	 * Creation is lazy and synchronized, so concurrent first calls share one instance.
	 */
	public synchronized static TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}
}
