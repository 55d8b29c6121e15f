/*
 * A recurring daily job that clears the core service's cache, then stores the current time under
 * LastConfigSyncedTime in the "scheduler" preferences. getLastSyncTime reads that key back, giving
 * 0 before the first run.
 */
package com.peltara.scheduler;

import android.content.SharedPreferences;

import com.peltara.AppServices;
import com.peltara.CoreService;
import com.peltara.LookoutApplication;
import com.peltara.Schedule;

public class ConfigSyncScheduler implements SchedulerTask {
	private final CoreService config;
	protected final SharedPreferences prefs;

    public ConfigSyncScheduler() {
		this(AppServices.getCoreService(), LookoutApplication.getContext().getSharedPreferences("scheduler", 0));
	}

	/**
	 * Takes the service and preferences directly instead of the application-wide ones.
	 */
	ConfigSyncScheduler(CoreService config, SharedPreferences prefs) {
		this.config = config;
		this.prefs = prefs;
	}

	@Override
	public long getLastSyncTime() {
		return prefs.getLong("LastConfigSyncedTime", 0L);
	}

	@Override
	public boolean isRecurring() {
		return true;
	}

	@Override
	public Schedule createTask() {
		return new DailyTask();
	}

	private void recordSyncTime() {
		prefs.edit().putLong("LastConfigSyncedTime", System.currentTimeMillis()).commit();
	}

	@Override
	public void runSync() {
		config.clearCache();
		// The time is recorded only after clearCache returns, so if clearCache throws, the
		// previous time stays.
		recordSyncTime();
	}

}
