/*
 * At startup, schedules the auto scan and then asks the policy download scheduler singleton for
 * its next check.
 */
package com.peltara.startup;

import android.content.Context;

import com.peltara.services.AutoScanService;
import com.peltara.services.PolicyDownloadScheduler;

public class AutoScanStartTask extends StartupTask {

    @Override
    public void onThreadStart(Context context) {
        AutoScanService.schedule();
        PolicyDownloadScheduler.getInstance().scheduleNextCheck();
    }
    
}
