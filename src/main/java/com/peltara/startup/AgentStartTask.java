package com.peltara.startup;

import android.content.Context;

import com.peltara.push.AdmUtils;
import com.peltara.push.GcmUtils;
import com.peltara.push.PushRegistry;
import com.peltara.utils.PlayServicesChecker;

/**
 * Registers with ADM when it is supported, and with cloud messaging when Play services are there and
 * there is no registration yet or the app's version changed.
 */
public class AgentStartTask extends StartupTask {
    @Override
    public void onThreadStart(Context context) {
    	AdmUtils adm = AdmUtils.getInstance();
		// When AdmUtils reports no support, registration is skipped and not retried here.
		if (adm.isSupported()) {
			adm.register(context);
		}   	
		if (new PlayServicesChecker().isAvailable(context)
				&& (PushRegistry.getInstance().getRegistration() == null || GcmUtils.isAppVersionChanged(context))) {
			GcmUtils.getInstance().register(context);
		}
    }
}
