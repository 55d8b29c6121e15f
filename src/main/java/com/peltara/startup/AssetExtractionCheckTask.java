package com.peltara.startup;

import android.content.Context;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;

/**
 * Logs an error if the APK file of the app is not known.
 */
public class AssetExtractionCheckTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
		// Only logs; startup goes on without the APK file.
		if (LookoutApplication.getApkFile() == null)
			AppLogger.logError("Unable to extract assets, first background launch not tracked");
	}
}
