/*
 * Creates a fresh SelfTest and runs it on the thread that calls this task.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.utils.SelfTest;

public class AvStartTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
		// Run the self test
		SelfTest selftest = new SelfTest();
		selftest.run();
	}
}
