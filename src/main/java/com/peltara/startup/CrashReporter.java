package com.peltara.startup;

import android.content.Context;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.peltara.AppLogger;
import com.peltara.BuildFlags;
import com.peltara.ErrorReporter;
import com.peltara.LookoutException;
import com.peltara.PhoneInfo;
import com.peltara.utils.ServerConfig;

import java.util.Queue;

/**
 * Crash reporting through Crittercism.
 * This reporter will buffer up to 100 error logs until
 * init is called.
 */
public class CrashReporter implements ErrorReporter {
    private static final String APP_ID = BuildFlags.isDebugBuild() ? 
        "YOUR_DEBUG_APP_ID" : "YOUR_RELEASE_APP_ID";
        
	private static final CrashReporter INSTANCE = new CrashReporter();
	
	/**
	 * Volatile so reportError sees init's update without taking the lock.
	 */
	private volatile boolean initialized = false;
	private final Queue<PendingLogEntry> pendingLogs = new PendingLogQueue(this);

	public static CrashReporter getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Initialize this reporter to start sending any pending logs.
	 */
	public void init(Context context, CrittercismConfig config) {
		// A second call only logs a warning and leaves the first configuration in place.
		if (initialized) {
			AppLogger.logWarn(CrashReporter.class.getSimpleName() + ".init aborting: already initialized");
			return;
		}

		Crittercism.a(context, APP_ID, config);

		// The user identifier is only set on internal builds.
		if (BuildFlags.isInternalBuild()) {
			setUserIdentifier(context);
		}

		// Set before draining under the lock, so a reportError that then takes the lock reports
		// directly instead of queuing.
		initialized = true;
		
		// Report pending logs
		synchronized (pendingLogs) {
			for (PendingLogEntry entry : pendingLogs) {
				reportError(entry.message, entry.error);
			}
			pendingLogs.clear();
		}
	}

	private void setUserIdentifier(Context context) {
		Crittercism.a(PhoneInfo.getLine1Number(context) + ":" +
				ServerConfig.getInstance().getIdentifier());
	}
	
	@Override
	public void reportError(String message, Throwable error) {
		if (initialized) {
			// With no error, the message alone is reported, wrapped in a LookoutException.
			if (error == null) {
				Crittercism.a(new LookoutException(message));
			} else {
				Crittercism.b(message);
				Crittercism.a(error);
			}
		} else {
			synchronized (pendingLogs) {
				// Check one more time to make sure we're still
				// not initialized after the pendingLogs lock is
				// acquired.
				if (initialized) {
					reportError(message, error);
				} else {
					// Once 100 entries are queued, further ones are dropped.
					pendingLogs.add(new PendingLogEntry(this, message, error));
				}
			}
		}
	}
}
