package com.peltara.startup;

import android.content.Context;

import com.peltara.push.AdmUtils;

/**
 * Registers with ADM when it is supported.
 */
public class AgentStartTask extends StartupTask {
    @Override
    public void onThreadStart(Context context) {
    	AdmUtils adm = AdmUtils.getInstance();
		// When AdmUtils reports no support, registration is skipped and not retried here.
		if (adm.isSupported()) {
			adm.register(context);
		}   	
    }
}
