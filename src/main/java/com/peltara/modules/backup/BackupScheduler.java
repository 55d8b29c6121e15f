package com.peltara.modules.backup;

import android.content.SharedPreferences;

import com.peltara.AppLogger;
import com.peltara.AppServices;
import com.peltara.BackupSettingsCore;
import com.peltara.ConfigException;
import com.peltara.LookoutApplication;
import com.peltara.Schedule;
import com.peltara.modules.backup.call.CallBackupOperation;
import com.peltara.modules.backup.image.ImageBackupOperation;
import com.peltara.scheduler.DailyTask;
import com.peltara.scheduler.SchedulerTask;

/**
 * The daily backup: contacts, pictures and calls in turn, under the core service's backup
 * settings. A failure stops the run, is left on the progress tracker, and the run counts as not
 * done, so it is due again.
 */
public class BackupScheduler implements SchedulerTask {
	private static BackupScheduler instance;

	public static synchronized BackupScheduler getInstance() {
		if(instance == null) {
			instance = new BackupScheduler();
		}
		return instance;
	}

	private static SharedPreferences prefs() {
		return LookoutApplication.getContext().getSharedPreferences("scheduler", 0);
	}

	@Override
	public long getLastSyncTime() {
		return prefs().getLong("LastBackupTime", 0L);
	}

	@Override
	public boolean isRecurring() {
		return true;
	}

	@Override
	public Schedule createTask() {
		return new DailyTask();
	}

	@Override
	public void runSync() {
		BackupSettingsCore settings;
		try {
			settings = AppServices.getCoreService().getBackupSettings();
		} catch (ConfigException e) {
			AppLogger.logError("Unable to read the backup settings", e);
			return;
		}
		BackupOperation[] operations = new BackupOperation[] {
				new ContactBackupOperation(settings),
				new ImageBackupOperation(settings),
				new CallBackupOperation(settings)};
		for(BackupOperation operation : operations) {
			if(!operation.isEnabled()) {
				continue;
			}
			try {
				int sent = operation.execute();
				AppLogger.logInfo("Backed up " + sent + " new " + operation.getBackupName());
			} catch (BackupException e) {
				AppLogger.logError("Backup of " + operation.getBackupName() + " stopped: " + e.getReason(), e);
				BackupProgressTracker.getInstance().setFailure(e.getReason());
				return;
			}
		}
		prefs().edit().putLong("LastBackupTime", System.currentTimeMillis()).commit();
	}
}
