/*
 * Finds every activity that answers a main-action intent in the home category and asks the
 * activity manager to kill background processes for each such package. killBackgroundApps builds
 * the query and hands the resulting list to killProcesses. The package-private constructor lets
 * callers supply their own managers.
 */
package com.peltara.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Kills the background processes of the installed home screen apps.
 */
public class ProcessKiller {

	private final PackageManager packageManager;
	private final ActivityManager activityManager;

	public ProcessKiller(Context context) {
		this(context.getPackageManager(), (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
	}

	/* package */ ProcessKiller(PackageManager packageManager, ActivityManager activityManager) {
		this.packageManager = packageManager;
		this.activityManager = activityManager;
	}
	
	public void killBackgroundApps() {
		// get list of home apps
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY limits results to activities that also declare the default category.
		List<ResolveInfo> homeApps = packageManager.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		killProcesses(homeApps);
	}

	/* package */ void killProcesses(List homeApps) {
		// for each home app, kill background processes
		for(Object homeAppResolve : homeApps) {
			// Each element is cast to ResolveInfo, so the list must hold only ResolveInfo objects.
			// Entries with no activityInfo are skipped rather than dereferenced.
			ActivityInfo homeActivityInfo = ((ResolveInfo) homeAppResolve).activityInfo;
			if(homeActivityInfo != null)
				activityManager.killBackgroundProcesses(homeActivityInfo.packageName);
		}
		
	}

}
