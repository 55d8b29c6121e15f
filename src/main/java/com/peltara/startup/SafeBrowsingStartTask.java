/*
 * Initializes the safe browsing manager singleton with the context before starting the safe
 * browsing initializer with the same context.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.security.safebrowsing.SafeBrowsingInitializer;
import com.peltara.security.safebrowsing.SafeBrowsingManager;

public class SafeBrowsingStartTask extends StartupTask {
	@Override
	public void onThreadStart(Context context) {
		SafeBrowsingManager.getInstance().initialize(context);
        SafeBrowsingInitializer.start(context);
	}
}
