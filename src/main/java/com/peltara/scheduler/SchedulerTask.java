/*
 * Contract for scheduled jobs: last run time, recurrence, schedule and the work itself.
 */
package com.peltara.scheduler;

import com.peltara.Schedule;

public interface SchedulerTask {
	public long getLastSyncTime();

	public boolean isRecurring();

	public Schedule createTask();

	public void runSync();
}
