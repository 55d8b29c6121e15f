/*
 * Named thread that initializes the billing client singleton away from the startup task's own
 * thread.
 */
package com.peltara.startup;

import com.peltara.billing.android.BillingClient;

class BillingInitThread extends Thread {
	final BillingStartTask	owner;

	BillingInitThread ( BillingStartTask argTask, String argString ) {
		super ( argString );
		owner = argTask;
	}

	@Override
	public void run() {
		BillingClient.getInstance().initialize();
	}
}
