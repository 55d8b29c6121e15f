/*
 * Does its work only for an activated user; otherwise it logs an error and returns without
 * registering anything. For an activated user, it adds four tasks to the shared alarm scheduler
 * and then schedules the next run.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.modules.backup.BackupScheduler;
import com.peltara.scheduler.AlarmScheduler;
import com.peltara.scheduler.ConfigSyncScheduler;
import com.peltara.scheduler.SecurityLogScheduler;
import com.peltara.security.SecurityScheduledTask;
import com.peltara.preload.PremiumPrefs;

/**
 * Registers the alarm scheduler's services and starts it
 */
public class SchedulerStartTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		// Start up the alarm scheduler
		PremiumPrefs prefs = PremiumPrefs.getInstance();

		if(!prefs.isUserActivated()) {
			AppLogger.logError("Scheduler component tried to start when not yet registered.");
			return;
		}
		
		AlarmScheduler scheduler = AppServices.getScheduler();
		scheduler.registerTask(new ConfigSyncScheduler());
		// The backup scheduler is a shared singleton, unlike the other three tasks, which are
		// created anew each time this task runs.
		scheduler.registerTask(BackupScheduler.getInstance());
		
		scheduler.registerTask(new SecurityScheduledTask());
		scheduler.registerTask(new SecurityLogScheduler() );
		// Called last, once all four tasks are registered.
		scheduler.scheduleNext();
	}
}
