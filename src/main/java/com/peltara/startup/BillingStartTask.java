/*
 * Starts billing initialization on a separate named thread and returns without waiting.
 */
package com.peltara.startup;

import android.content.Context;

public class BillingStartTask extends StartupTask {

	@Override
	public void onThreadStart(Context context) {
		new BillingInitThread(this, "Initialize Billing").start();
	}
}
