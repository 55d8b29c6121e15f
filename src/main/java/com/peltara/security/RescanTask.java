/*
 * Timer task that, when it fires, cancels the registry's timer while holding the registry's lock.
 * It then restarts scanning through the registry singleton, but only if the settings provider
 * reports scanning as enabled.
 */
package com.peltara.security;

import android.content.Context;

import com.peltara.app.provider.SettingsProvider;

import java.util.TimerTask;

class RescanTask extends TimerTask
{
    final ScannerRegistry owner;
    final SettingsProvider checker;
    final Context context;
    
    RescanTask(ScannerRegistry scannerregistry, SettingsProvider settingsprovider, Context context1)
    {
        super();
        owner = scannerregistry;
        checker = settingsprovider;
        context = context1;
    }

    public void run()
    {
        synchronized (owner)
        {
            owner.timer.cancel();
        }
        if (checker.isEnabled()) {
            ScannerRegistry.getInstance().start(context);
        }
    }
}
