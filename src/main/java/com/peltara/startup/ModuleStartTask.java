/*
 * Starts the module manager obtained from AppServices during startup.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.AppServices;

public class ModuleStartTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		AppServices.getModuleManager().start();
	}

}
