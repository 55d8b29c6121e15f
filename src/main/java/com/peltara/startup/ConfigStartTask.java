/*
 * Startup step that calls load on the shared ConfigManager instance, on whatever thread runs the
 * task.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.utils.ConfigManager;

public class ConfigStartTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
		// initialize local config
	    ConfigManager.getInstance().load();
	}
}
