/*
 * Configures safe browsing logging and then collects logs; any exception from either step is
 * logged and does not propagate out of this method.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.security.safebrowsing.LoggingConfig;
import com.peltara.utils.LogCollector;

public class SafeBrowsingLogTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
		try {
			LoggingConfig.configure(context);
			LogCollector.collect();
		}
		catch (Exception e) {
			AppLogger.logError("Exception getting logs.", e); 
		}
	}
}
